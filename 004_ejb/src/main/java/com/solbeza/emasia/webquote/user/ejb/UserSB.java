/*
 * Stateless bean that reads User rows through the injected entity manager: a lookup by employee
 * id, a team lookup, and a role and business-unit lookup, plus an in-memory pass that drops
 * repeated DataAccess entries. Each query method builds its JPQL, binds its parameters and returns
 * the result list directly. Nothing is cached or shared between calls, so the methods can be
 * called in any order.
 */
package com.solbeza.emasia.webquote.user.ejb;

import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.DataAccess;
import com.solbeza.emasia.webquote.entity.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class UserSB {

    /**
     * Injected by the container; every query in this bean runs in the persistence context of the
     * Server_Source unit.
     */
    @PersistenceContext(unitName = "Server_Source")
    EntityManager em;

    public User findByEmployeeIdLazily(String employeeId) {
        // Uses the whole result list rather than getSingleResult, so no match gives null instead
        // of an exception. If several users share an employee id, the first row is returned, in
        // whatever order the database returns them, since the query has no order by.
        List<User> users = em.createQuery("select u from User u where u.employeeId = :employeeId", User.class)
                .setParameter("employeeId", employeeId).getResultList();
        return users.isEmpty() ? null : users.get(0);
    }

    /**
     * The sales a customer-service user works for: the active users of the user's team.
     */
    public List<User> findAllSalesForCs(User user) {
        // A null user, or a user without a team, gets an empty immutable list and no query is run.
        if (user == null || user.getTeam() == null) {
            return Collections.emptyList();
        }
        return em.createQuery("select u from User u where u.team = :team and u.active = true", User.class)
                .setParameter("team", user.getTeam()).getResultList();
    }

    /**
     * Active users holding one of the roles whose default business unit is one of bizUnits (any when
     * none are given).
     */
    public List<User> findAllQcpsForReports(String[] roleNames, List<BizUnit> bizUnits) {
        // Null and empty both mean no business-unit filter. The JPQL clause and its parameter are
        // then both left out, so they always appear together.
        boolean byBizUnit = bizUnits != null && !bizUnits.isEmpty();
        String jpql = "select distinct u from User u join u.roles r where u.active = true and r.name in :roles"
                + (byBizUnit ? " and u.defaultBizUnit in :bizUnits" : "");
        // roleNames must not be null, because Arrays.asList throws on a null array. The distinct
        // keyword keeps a user with two matching roles to one result.
        TypedQuery<User> query = em.createQuery(jpql, User.class).setParameter("roles", Arrays.asList(roleNames));
        if (byBizUnit) {
            query.setParameter("bizUnits", bizUnits);
        }
        return query.getResultList();
    }

    /**
     * The entries in their order, each kind (manufacturer, product group, material type, program
     * type, team) kept once.
     */
    public List<DataAccess> removeDuplicateDataAccess(List<DataAccess> dataAccesses) {
        Map<String, DataAccess> unique = new LinkedHashMap<String, DataAccess>();
        for (DataAccess da : dataAccesses) {
            // The key joins the five parts with a pipe, and a missing part becomes the text null,
            // so entries missing the same parts still compare equal. For example, manufacturer 7
            // and team 3 alone give 7|null|null|null|3.
            String key = (da.getManufacturer() == null ? null : da.getManufacturer().getId()) + "|"
                    + (da.getProductGroup() == null ? null : da.getProductGroup().getId()) + "|"
                    + (da.getMaterialType() == null ? null : da.getMaterialType().getName()) + "|"
                    + (da.getProgramType() == null ? null : da.getProgramType().getName()) + "|"
                    + (da.getTeam() == null ? null : da.getTeam().getId());
            // The first occurrence wins, and the LinkedHashMap keeps the winners in input order.
            if (!unique.containsKey(key)) {
                unique.put(key, da);
            }
        }
        return new ArrayList<DataAccess>(unique.values());
    }
}
