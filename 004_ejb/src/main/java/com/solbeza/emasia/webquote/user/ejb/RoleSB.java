/*
 * Stateless bean for role administration: it saves roles, refusing a new one whose name is already
 * taken, looks roles up and lists the users who hold a role. The two-argument save works out which
 * users gained or lost a role by comparing the current holders with the wanted list by id. It then
 * edits and merges each changed user's role list.
 */
package com.solbeza.emasia.webquote.user.ejb;

import com.solbeza.emasia.webquote.entity.Role;
import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.exception.AppException;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class RoleSB {

    @PersistenceContext(unitName = "Server_Source")
    EntityManager em;
    private static final Logger LOG = Logger.getLogger(RoleSB.class.getName());

    public Role save(Role role) throws AppException {
        // An id of 0 marks a role not yet stored, and only such roles get the duplicate-name
        // check.
        if (role.getId() == 0L) {

            TypedQuery<Role> query = em.createQuery("select r from Role r where r.name=:name", Role.class);
            query.setParameter("name", role.getName());
            List<Role> roles = query.getResultList();
            if (roles.size() != 0) {

                throw new AppException("wq.error.50000");
            }
        }

        // merge inserts or updates and returns the managed instance, which replaces the argument
        // from here on.
        role = em.merge(role);
        LOG.info("Saved Role: " + role.getName());
        return role;

    }

    public List<Role> findAll() {
        TypedQuery<Role> query = em.createQuery("select r from Role r order by r.name", Role.class);
        return query.getResultList();
    }

    public List<Role> findAllForUserAdmin() {
        // Leaves out ROLE_SYS_ADMIN and inactive roles, and sorts the rest by name.
        TypedQuery<Role> query = em.createQuery("select r from Role r where r.name != 'ROLE_SYS_ADMIN' and r.active = true order by r.name", Role.class);
        return query.getResultList();
    }

    public Role findRoleWithAppFunction(Role role) {
        // The fetch join loads appFunctions in the same query as the role; getSingleResult throws
        // NoResultException when the id is not found.
        TypedQuery<Role> query = em.createQuery("select r from Role r left join fetch r.appFunctions where r.id=:role", Role.class);
        query.setParameter("role", role.getId());
        return query.getSingleResult();
    }

    public List<User> findUserByRole(Role role) {
        TypedQuery<User> query = em.createQuery("select u from User u join u.roles r where r.id = :role order by u.name ", User.class);
        query.setParameter("role", role.getId());
        return query.getResultList();
    }

    public List<User> wFindUserByRoleAndEmployeeId(Role role, String key) {
        TypedQuery<User> query = em.createQuery(
                "select u from User u join u.roles r where r.id = :role and u.employeeId like :employeeId",
                User.class);
        query.setParameter("role", role.getId());
        // Wrapping the key in % lets it match anywhere in the employee id; results are unsorted.
        query.setParameter("employeeId", "%" + key + "%");
        return query.getResultList();
    }

    public List<User> wFindUserByRoleAndEmployeeName(Role role, String key) {
        TypedQuery<User> query = em.createQuery("select u from User u join u.roles r where r = :role and u.name like :name", User.class);
        query.setParameter("role", role);
        // Binds the role entity itself rather than its id, and matches the key anywhere in the
        // user's name.
        query.setParameter("name", "%" + key + "%");
        return query.getResultList();
    }

    public Role findByName(String name) {
        Query query = em.createQuery("select r from Role r where r.name=:name");
        query.setParameter("name", name);
        Role role = null;
        // Any exception from getSingleResult, whether from no match or several matches, leaves the
        // result null.
        try {
            role = (Role) query.getSingleResult();
        } catch (Exception e) {
            LOG.log(Level.WARNING, "Multiple roles were found for role name " + name);
        }

        return role;
    }

    /**
     * Brings the role's holders in line with newUsers: with holders {1, 2} and newUsers {2, 3},
     * user 1 loses the role, user 2 is left alone and user 3 gains it.
     */
    public void save(Role role, List<User> newUsers) throws AppException {

        // Holders are read before the save, so the comparison uses the membership as stored before
        // this call.
        List<User> oldUsers = findUserByRole(role);

        // The later id comparisons and the role added to new users use the managed copy returned
        // by save.
        role = save(role);

        //remove the role from users no longer assigned
        for (User oldUser : oldUsers) {
            boolean found = false;
            for (User newUser : newUsers) {
                if (oldUser.getId() == newUser.getId()) {
                    found = true;
                    break;
                }
            }
            // A current holder with no match by id in newUsers must lose the role.
            if (found == false) {
                for (int i = 0; i < oldUser.getRoles().size(); i++) {
                    if (role.getId() == oldUser.getRoles().get(i).getId()) {
                        oldUser.getRoles().remove(i);
                    }
                }
                // merge writes this user's shortened role list back.
                em.merge(oldUser);
                LOG.info("Removd Role: " + role.getName() + " from User: " + oldUser.getEmployeeId());
            }
        }

        //add new user with the role
        for (User newUser : newUsers) {
            boolean found = false;
            for (User oldUser : oldUsers) {
                if (oldUser.getId() == newUser.getId()) {
                    found = true;
                    break;
                }
            }

            if (found == false) {
                // Reloading the user adds the role to the managed entity's current list rather
                // than to the caller's copy.
                newUser = em.find(User.class, newUser.getId());
                List<Role> roles = newUser.getRoles();
                roles.add(role);
                em.merge(newUser);
                LOG.info("Added Role: " + role.getName() + " for User: " + newUser.getEmployeeId());
            }
        }
    }
}
