/*
 * Checks RoleSB against the database: saving a role refuses a taken name only when the role is
 * new, the finds filter and order roles and users, and saving a role with a user list gives the
 * role to exactly those users. Each test builds its rows under its own nanoTime key; users are
 * persisted through the Fixture, roles through the bean.
 */
package com.solbeza.emasia.webquote.user.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solbeza.emasia.webquote.entity.AppFunction;
import com.solbeza.emasia.webquote.entity.Role;
import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.exception.AppException;
import com.solbeza.emasia.webquote.it.Deployments;
import com.solbeza.emasia.webquote.it.Fixture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;

import org.jboss.arquillian.container.test.api.Deployment;
import org.jboss.arquillian.junit.Arquillian;
import org.jboss.shrinkwrap.api.spec.EnterpriseArchive;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(Arquillian.class)
public class RoleSBTest {

	@Deployment
	public static EnterpriseArchive deployment() {
		return Deployments.ear(RoleSBTest.class);
	}

	@EJB(lookup = Deployments.GLOBAL + "WQ_EJB_User/RoleSB")
	private RoleSB roleSB;

	@EJB(lookup = Deployments.FIXTURE)
	private Fixture fixture;

	private final String key = "r" + System.nanoTime();

	private static Role role(String name, boolean active) {
		Role role = new Role();
		role.setName(name);
		role.setActive(active);
		return role;
	}

	/**
	 * The employee id carries the test key; the roles list is an ArrayList because Arrays.asList
	 * gives a fixed-size list.
	 */
	private User user(String employeeId, String name, Role... roles) {
		User user = new User();
		user.setEmployeeId(key + employeeId);
		user.setName(name);
		user.setRoles(new ArrayList<Role>(Arrays.asList(roles)));
		return user;
	}

	private static List<String> names(List<?> rows) {
		List<String> names = new ArrayList<String>();
		for (Object row : rows) {
			// Any row that is not a Role is cast to User.
			names.add(row instanceof Role ? ((Role) row).getName() : ((User) row).getName());
		}
		return names;
	}

	@Test
	public void saveRefusesATakenNameOnlyForANewRoleAndTheFindsFollowTheirQueries() throws AppException {
		Role b = roleSB.save(role(key + "B", true));
		try {
			// A new role with a taken name fails with wq.error.50000, while saving the existing
			// role again right after is accepted.
			roleSB.save(role(key + "B", true));
			fail();
		} catch (AppException expected) {
			assertEquals("wq.error.50000", expected.getMessage());
		}
		b.setActive(false);
		assertFalse(roleSB.save(b).getActive());
		// Makes sure ROLE_SYS_ADMIN exists so its absence from the admin list proves something.
		if (roleSB.findByName("ROLE_SYS_ADMIN") == null) {
			roleSB.save(role("ROLE_SYS_ADMIN", true));
		}
		AppFunction function = new AppFunction();
		function.setName(key);
		fixture.persist(function);
		Role a = role(key + "A", true);
		a.getAppFunctions().add(function);
		a = roleSB.save(a);

		List<String> all = names(roleSB.findAll());
		// findAll sorts by name and keeps inactive roles, so A sits directly before B.
		assertTrue(all.indexOf(key + "A") >= 0 && all.indexOf(key + "A") + 1 == all.indexOf(key + "B"));
		List<String> forAdmin = names(roleSB.findAllForUserAdmin());
		assertTrue(forAdmin.contains(key + "A"));
		// The admin list drops inactive roles and ROLE_SYS_ADMIN.
		assertFalse(forAdmin.contains(key + "B") || forAdmin.contains("ROLE_SYS_ADMIN"));
		assertEquals(a.getId(), roleSB.findByName(key + "A").getId());
		assertNull(roleSB.findByName(key + "C"));
		assertEquals(key, roleSB.findRoleWithAppFunction(a).getAppFunctions().get(0).getName());
	}

	@Test
	public void saveWithUsersMovesTheRoleToExactlyTheListedUsers() throws AppException {
		Role role = roleSB.save(role(key, true));
		User ann = user("E1", "Ann", role);
		User bob = user("E2", "Bob", role);
		User cid = user("E3", "Cid");
		fixture.persist(ann, bob, cid);

		assertEquals(Arrays.asList("Ann", "Bob"), names(roleSB.findUserByRole(role)));
		// The employee id is matched as a fragment: the key plus E2 finds Bob alone, the bare key
		// finds both.
		assertEquals(Arrays.asList("Bob"), names(roleSB.wFindUserByRoleAndEmployeeId(role, key + "E2")));
		assertEquals(2, roleSB.wFindUserByRoleAndEmployeeId(role, key).size());
		// The name fragment o matches Bob but not Ann.
		assertEquals(Arrays.asList("Bob"), names(roleSB.wFindUserByRoleAndEmployeeName(role, "o")));

		// The list replaces the role's users: Ann loses the role, Cid gains it.
		roleSB.save(role, Arrays.asList(bob, cid));
		assertEquals(Arrays.asList("Bob", "Cid"), names(roleSB.findUserByRole(role)));
		assertTrue(names(fixture.find(User.class, ann.getId()).getRoles()).isEmpty());

		// A new role saved with users is created and given to them in one call.
		roleSB.save(role(key + "N", true), Arrays.asList(ann));
		assertEquals(Arrays.asList("Ann"), names(roleSB.findUserByRole(roleSB.findByName(key + "N"))));
	}
}
