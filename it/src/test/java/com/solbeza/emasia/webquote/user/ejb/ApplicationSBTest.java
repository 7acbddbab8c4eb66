/*
 * Checks, against the deployed ApplicationSB and RoleSB beans, that startup sets the default zone
 * and the POI temp folder and loads one role-map key per AppFunction row. It then persists
 * functions, roles, screens and an action under a fresh prefix and calls loadFunctionRole. After
 * the reload it checks the screen, action and function role maps and the access checks built on
 * them. The maps change only on loadFunctionRole, so each persist or RoleSB save is followed by a
 * reload before anything is asserted.
 */
package com.solbeza.emasia.webquote.user.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solbeza.emasia.webquote.entity.Action;
import com.solbeza.emasia.webquote.entity.AppFunction;
import com.solbeza.emasia.webquote.entity.Role;
import com.solbeza.emasia.webquote.entity.Screen;
import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.exception.AppException;
import com.solbeza.emasia.webquote.it.Deployments;
import com.solbeza.emasia.webquote.it.Fixture;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import javax.ejb.EJB;

import org.apache.poi.util.TempFile;
import org.jboss.arquillian.container.test.api.Deployment;
import org.jboss.arquillian.junit.Arquillian;
import org.jboss.shrinkwrap.api.spec.EnterpriseArchive;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(Arquillian.class)
public class ApplicationSBTest {

	@Deployment
	public static EnterpriseArchive deployment() {
		return Deployments.ear(ApplicationSBTest.class);
	}

	@EJB(lookup = Deployments.GLOBAL + "WQ_EJB_User/ApplicationSB")
	private ApplicationSB applicationSB;

	@EJB(lookup = Deployments.GLOBAL + "WQ_EJB_User/RoleSB")
	private RoleSB roleSB;

	@EJB(lookup = Deployments.FIXTURE)
	private Fixture fixture;

	/**
	 * Adds the role to each function's roles list as well as the functions to the role, so both
	 * sides of the link agree before persisting; the role is always active.
	 */
	private static Role role(String name, AppFunction... functions) {
		Role role = new Role();
		role.setName(name);
		role.setActive(true);
		role.setAppFunctions(Arrays.asList(functions));
		for (AppFunction function : functions) {
			function.getRoles().add(role);
		}
		return role;
	}

	/**
	 * The user is never persisted; the access checks only need its roles.
	 */
	private static User user(Role... roles) {
		User user = new User();
		user.setRoles(Arrays.asList(roles));
		return user;
	}

	@Test
	public void startupSetsTheZonesAndTheRoleMapsFollowTheRowsAfterAReload() throws IOException, AppException {
		assertEquals(TimeZone.getTimeZone("GMT+08"), TimeZone.getDefault());
		new File("webquote/poi_temp").mkdirs();
		assertEquals(new File("webquote/poi_temp").getAbsoluteFile(), TempFile.createTempFile("wqt", ".tmp").getParentFile().getAbsoluteFile());
		// Loaded at deploy: every function row is a key (the rows left by earlier runs).
		assertEquals(new HashSet<Object>(fixture.list("select f.name from AppFunction f")), applicationSB.getAppFunctionRoles().keySet());

		// The nanoTime prefix keeps these rows apart from rows left by earlier runs, which stay in
		// the tables.
		String key = "t" + System.nanoTime();
		AppFunction edit = new AppFunction();
		edit.setName(key + "EDIT");
		AppFunction view = new AppFunction();
		view.setName(key + "VIEW");
		Role editor = role(key + "EDITOR", edit);
		Role viewer = role(key + "VIEWER", view, edit);
		Screen first = screen("/" + key + "/a.xhtml", 1, edit);
		// Two screens share one path, so the path's list merges both functions' roles: edit gives
		// editor and viewer, view gives viewer again, 3 entries in all with the duplicate kept.
		Screen same = screen("/" + key + "/a.xhtml", 2, view);
		Action save = new Action();
		save.setPath("/" + key + "/save");
		save.setAppFunction(edit);
		fixture.persist(edit, view, editor, viewer, first, same, save);

		AtomicInteger told = new AtomicInteger();
		// One reload must notify the listener exactly once.
		applicationSB.addApplicationSBListener(told::incrementAndGet);
		applicationSB.loadFunctionRole();
		assertEquals(1, told.get());

		List<String> screenRoles = applicationSB.getScreenRoles().get("/" + key + "/a.xhtml");
		assertEquals(3, screenRoles.size());
		assertTrue(screenRoles.containsAll(Arrays.asList(editor.getName(), viewer.getName())));
		// The save action belongs to edit, which is held by editor and viewer: 2 roles.
		assertEquals(2, applicationSB.getActionRoles().get("/" + key + "/save").size());

		assertTrue(applicationSB.isActionAccessibleByUser(user(editor), "/" + key + "/save"));
		// An unknown path and a null user are both refused rather than failing.
		assertFalse(applicationSB.isActionAccessibleByUser(user(editor), "/" + key + "/unknown"));
		assertFalse(applicationSB.isActionAccessibleByUser(null, "/" + key + "/save"));
		assertTrue(applicationSB.isAppFunctionAccessibleByUser(user(viewer), key + "VIEW"));
		// Editor holds only EDIT, so VIEW is refused.
		assertFalse(applicationSB.isAppFunctionAccessibleByUser(user(editor), key + "VIEW"));
		assertFalse(applicationSB.isAppFunctionAccessibleByUser(null, key + "VIEW"));

		// A grant saved through RoleSB is in the maps after the next reload.
		editor.setAppFunctions(Arrays.asList(edit, view));
		roleSB.save(editor);
		// Without this reload the maps would still show VIEW held by viewer alone.
		applicationSB.loadFunctionRole();
		assertTrue(applicationSB.isAppFunctionAccessibleByUser(user(editor), key + "VIEW"));
		// VIEW is now held by viewer and editor: 2 roles.
		assertEquals(2, applicationSB.getAppFunctionRoles().get(key + "VIEW").size());
	}

	private static Screen screen(String path, int order, AppFunction function) {
		Screen screen = new Screen();
		screen.setPath(path);
		screen.setPathOrder(order);
		screen.setAppFunction(function);
		return screen;
	}
}
