/*
 * Startup singleton that, at deployment, records the server's starting time zone, sets the JVM
 * default zone to GMT+08 and points Apache POI temporary files at a configured directory. It also
 * builds three in-memory maps from the database, each mapping a screen path, an action path or a
 * function name to the names of the roles allowed to use it. The access checks match a user's role
 * names against these maps instead of querying the database on every request. loadFunctionRole can
 * be called again to rebuild the maps, and it then notifies each registered ApplicationSBListener
 * so that dependants can refresh.
 */
package com.solbeza.emasia.webquote.user.ejb;

import com.solbeza.emasia.webquote.entity.Action;
import com.solbeza.emasia.webquote.entity.AppFunction;
import com.solbeza.emasia.webquote.entity.Role;
import com.solbeza.emasia.webquote.entity.Screen;
import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.utilities.common.OSTimeZone;
import com.solbeza.emasia.webquote.utilities.common.SysConfigSB;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.poi.util.TempFile;

@Startup
@Singleton
@LocalBean
public class ApplicationSB {
    private static final Logger LOG = Logger.getLogger(ApplicationSB.class.getName());

    @PersistenceContext(unitName = "Server_Source")
    private EntityManager em;

    @EJB
    ActiveSessionSB activeSessionSB;
    @EJB
    private SysConfigSB sysConfigSB;
    
    /**
     * Maps each screen path to its allowed role names, in pathOrder order; a path shared by
     * several screens collects the roles of all of them.
     */
    private LinkedHashMap<String, List<String>> screenRoles = new LinkedHashMap<String, List<String>>();
    /**
     * Maps each action path to its allowed role names; when two actions share a path, the one read
     * last wins.
     */
    private LinkedHashMap<String, List<String>> actionRoles = new LinkedHashMap<String, List<String>>();
    /**
     * Maps each AppFunction name to its allowed role names, for isAppFunctionAccessibleByUser.
     */
    private LinkedHashMap<String, List<String>> appFunctionRoles = new LinkedHashMap<String, List<String>>();
    /**
     * Raised once, in init, after the first build; later loadFunctionRole calls leave it
     * unchanged.
     */
    private int version = 0;

    /**
     * Each listener is called at the end of every loadFunctionRole run, in the order it was added.
     */
    private List<ApplicationSBListener> applicationSBListeners = new ArrayList<ApplicationSBListener>();

    @PostConstruct
    public void init() {
        LOG.info("ApplicationSB init() called");
        // Captures the zone the server started with before the next line replaces the JVM default;
        // reversing the two lines would record GMT+08 instead.
        OSTimeZone.setOsTimeZone(Calendar.getInstance().getTimeZone());
        // From here on, every TimeZone.getDefault() and default Calendar in this JVM uses GMT+08.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08"));
        loadFunctionRole();
        version++;
        // The strategy is set statically, so all POI temporary files in the JVM go under this
        // configured directory.
        String tempDir = sysConfigSB.getProperyValue("POI_TEMP_PATH_DIR");
        TempFile.DefaultTempFileCreationStrategy strategy = new TempFile.DefaultTempFileCreationStrategy(new File(tempDir));
        TempFile.setTempFileCreationStrategy(strategy);
    }

    public void loadFunctionRole() {
        // Emptying the maps first keeps roles that were deleted in the database from surviving a
        // reload.
        screenRoles.clear();
        actionRoles.clear();
        appFunctionRoles.clear();

        // Ordering by pathOrder fixes the iteration order of screenRoles, because a LinkedHashMap
        // keeps insertion order.
        Query query = em.createQuery("SELECT a FROM Screen a order by a.pathOrder");

        List<Screen> screens = query.getResultList();

        List<String> roles;
        for (Screen screen : screens) {
            roles = new ArrayList<String>();
            for (Role role : screen.getAppFunction().getRoles()) {
                roles.add(role.getName());
            }

            // A repeated path appends to the stored list, so a role name can appear twice; two
            // screens at one path with roles [A] and [A, B] give [A, A, B].
            List<String> existingRoles = screenRoles.get(screen.getPath());

            if (existingRoles == null) {
                screenRoles.put(screen.getPath(), roles);
            } else {
                existingRoles.addAll(roles);
                screenRoles.put(screen.getPath(), existingRoles);
            }

            LOG.info("Putting Screen " + screen.getPath() + " with Roles " + roles + " in Map");
        }

        query = em.createQuery("SELECT a FROM Action a");

        List<Action> actions = query.getResultList();

        for (Action action : actions) {

            roles = new ArrayList<String>();
            for (Role role : action.getAppFunction().getRoles()) {
                roles.add(role.getName());
            }

            // put overwrites, so only the later row's roles are kept for a duplicated path.
            actionRoles.put(action.getPath(), roles);
            LOG.info("Putting Action " + action.getPath() + " with Roles " + roles + " in Map");
        }

        query = em.createQuery("SELECT a FROM AppFunction a");
        List<AppFunction> appFunctions = query.getResultList();

        for (AppFunction appFunction : appFunctions) {
            roles = new ArrayList<String>();
            for (Role role : appFunction.getRoles()) {
                roles.add(role.getName());
            }

            appFunctionRoles.put(appFunction.getName(), roles);
            LOG.info("Putting Function " + appFunction.getName() + " with Roles " + roles + " in Map");
        }
        LOG.info("loadFunctionRole finished.");
        LOG.info("screenRoles Size: " + screenRoles.size());
        LOG.info("actionRoles Size: " + actionRoles.size());
        LOG.info("appFunctionRoles Size: " + appFunctionRoles.size());

        // Listeners run on the caller's thread after all three maps are rebuilt, so they see the
        // new content; a listener that throws stops the ones after it and the exception reaches
        // the caller.
        for (ApplicationSBListener listener : applicationSBListeners) {
            listener.applicationSBChanged();
        }
    }

    /**
     * Grants access when any of the user's role names is in the action's allowed list, and returns
     * false for a null user or for a path missing from actionRoles; for example, roles [SALES,
     * MGR] against allowed [MGR] return true at the second role.
     */
    public boolean isActionAccessibleByUser(User user, String action) {
        if (user != null) {
            List<String> roles = new ArrayList<String>();
            for (Role role : user.getRoles()) {
                roles.add(role.getName());
            }

            List<String> allowedRoles = actionRoles.get(action);

            if (allowedRoles == null) {
                return false;
            }
            for (String role : roles) {
                if (allowedRoles.contains(role)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Applies the same check as isActionAccessibleByUser, but against appFunctionRoles keyed by
     * function name; an unknown name denies access.
     */
    public boolean isAppFunctionAccessibleByUser(User user, String appFunction) {
        if (user != null) {
            List<String> roles = new ArrayList<String>();
            for (Role role : user.getRoles()) {
                roles.add(role.getName());
            }

            List<String> allowedRoles = appFunctionRoles.get(appFunction);
            if (allowedRoles == null) {
                return false;
            }
            for (String role : roles) {
                if (allowedRoles.contains(role)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Returns the live map, not a copy, so anything a caller changes in it affects later access
     * checks.
     */
    public LinkedHashMap<String, List<String>> getScreenRoles() {
        return screenRoles;
    }

    public LinkedHashMap<String, List<String>> getActionRoles() {
        return actionRoles;
    }

    public int getVersion() {
        return version;
    }

    public LinkedHashMap<String, List<String>> getAppFunctionRoles() {
        return appFunctionRoles;
    }

    /**
     * The class has no way to remove a listener, so each one stays registered for the singleton's
     * lifetime.
     */
    public void addApplicationSBListener(ApplicationSBListener listener) {
        applicationSBListeners.add(listener);
    }

}
