/*
 * Checks the lookup beans for teams, business units, product groups, program types, manufacturers,
 * functions and locale messages against a real database. Each test persists rows through the
 * Fixture under its own key and asserts how each query filters, orders and matches case. Rows from
 * other runs may already exist, so results are compared by containment or relative position,
 * except where a query is narrowed by a business unit or by the key itself.
 */
package com.solbeza.emasia.webquote.user.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solbeza.emasia.webquote.entity.AppFunction;
import com.solbeza.emasia.webquote.entity.AppMessages;
import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.Manufacturer;
import com.solbeza.emasia.webquote.entity.ProductGroup;
import com.solbeza.emasia.webquote.entity.ProgramType;
import com.solbeza.emasia.webquote.entity.Team;
import com.solbeza.emasia.webquote.it.Deployments;
import com.solbeza.emasia.webquote.it.Fixture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.persistence.NoResultException;

import org.jboss.arquillian.container.test.api.Deployment;
import org.jboss.arquillian.junit.Arquillian;
import org.jboss.shrinkwrap.api.spec.EnterpriseArchive;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Teams, business units, the reference lists and the locale messages.
 */
@RunWith(Arquillian.class)
public class ReferenceListsTest {

	@Deployment
	public static EnterpriseArchive deployment() {
		return Deployments.ear(ReferenceListsTest.class);
	}

	/**
	 * JNDI prefix shared by every bean of the WQ_EJB_User module.
	 */
	private static final String U = Deployments.GLOBAL + "WQ_EJB_User/";

	@EJB(lookup = U + "TeamSB")
	private TeamSB teamSB;
	@EJB(lookup = U + "BizUnitSB")
	private BizUnitSB bizUnitSB;
	@EJB(lookup = U + "ProductGroupSB")
	private ProductGroupSB productGroupSB;
	@EJB(lookup = U + "ProgramTypeSB")
	private ProgramTypeSB programTypeSB;
	@EJB(lookup = U + "MfrSB")
	private MfrSB mfrSB;
	@EJB(lookup = U + "AppFunctionSB")
	private AppFunctionSB appFunctionSB;
	@EJB(lookup = U + "LocaleMessagesSB")
	private LocaleMessagesSB localeMessagesSB;
	@EJB(lookup = Deployments.FIXTURE)
	private Fixture fixture;

	/**
	 * JUnit makes a new instance for each test, so each test gets its own prefix.
	 */
	private final String key = "K" + System.nanoTime();

	/** The names of the rows, each read by its getName(). */
	private static List<String> names(List<?> rows) throws Exception {
		List<String> names = new ArrayList<String>();
		for (Object row : rows) {
			// Reflection lets one helper serve any row type; every row class must have a public
			// getName returning a String, or the call throws.
			names.add((String) row.getClass().getMethod("getName").invoke(row));
		}
		return names;
	}

	/**
	 * Links both sides of the parent and child relation; the parent's sub-unit list must accept
	 * additions.
	 */
	private static BizUnit bizUnit(String name, BizUnit higher) {
		BizUnit bizUnit = new BizUnit();
		bizUnit.setName(name);
		bizUnit.setHigherBizUnit(higher);
		if (higher != null) {
			higher.getSubBizUnits().add(bizUnit);
		}
		return bizUnit;
	}

	private static Team team(String name, boolean active, BizUnit bizUnit) {
		Team team = new Team();
		team.setName(name);
		team.setActive(active);
		team.setBizUnit(bizUnit);
		return team;
	}

	@Test
	public void teamsAndBusinessUnitsAnswerTheirQueries() throws Exception {
		BizUnit top = bizUnit(key + "TOP", null);
		BizUnit sub = bizUnit(key + "SUB", top);
		BizUnit leaf = bizUnit(key + "LEAF", sub);
		// Alpha is active under top, Beta active under sub, Gamma inactive under top, Delta active
		// with no unit.
		fixture.persist(top, sub, leaf, team(key + "Alpha", true, top), team(key + "Beta", true, sub),
				team(key + "Gamma", false, top), team(key + "Delta", true, null));

		List<String> all = names(teamSB.findAll());
		assertTrue(all.containsAll(Arrays.asList(key + "Alpha", key + "Beta")));
		// findAll leaves out both the inactive team and the team without a business unit.
		assertTrue(!all.contains(key + "Gamma") && !all.contains(key + "Delta"));
		// Matches the key as a name fragment within top only: Beta is under sub and Gamma is
		// inactive, so only Alpha remains.
		assertEquals(Arrays.asList(key + "Alpha"), names(teamSB.findByName(key, Arrays.asList(top))));
		// The single-argument lookup ignores case: the lowercased key plus BETA finds Beta.
		assertEquals(Arrays.asList(key + "Beta"), names(teamSB.findByName(key.toLowerCase() + "BETA")));
		assertEquals(Arrays.asList(key + "Alpha", key + "Beta"), names(teamSB.findByBizUnits(Arrays.asList(top, sub))));
		// Looking up by unit name takes only that unit's teams, not its parent's.
		assertEquals(Arrays.asList(key + "Beta"), names(teamSB.findByBizUnits(sub.getName())));
		assertEquals(key + "Alpha", teamSB.findByNameAndBU(key + "Alpha", Arrays.asList(top, sub)).getName());
		try {
			// No active team matches Gamma; the bean's NoResultException reaches the caller
			// wrapped in EJBException.
			teamSB.findByNameAndBU(key + "Gamma", Arrays.asList(top));
			fail();
		} catch (EJBException expected) {
			assertTrue(expected.getCause() instanceof NoResultException);
		}

		assertEquals(top.getName(), bizUnitSB.findByPk(sub.getName()).getHigherBizUnit().getName());
		List<String> units = new ArrayList<String>();
		for (BizUnit each : bizUnitSB.findAll()) {
			units.add(each.getName());
		}
		assertTrue(units.containsAll(Arrays.asList(top.getName(), sub.getName(), leaf.getName())));
		List<String> ordered = new ArrayList<String>(bizUnitSB.getAllBizUnitsByOrder());
		int at = ordered.indexOf(top.getName());
		// Units come parent first, so top, sub and leaf appear back to back starting at top.
		assertEquals(Arrays.asList(top.getName(), sub.getName(), leaf.getName()), ordered.subList(at, at + 3));
	}

	@Test
	public void referenceListsAnswerTheirQueries() throws Exception {
		ProductGroup b = new ProductGroup();
		b.setName(key + "B");
		ProductGroup a = new ProductGroup();
		a.setName(key + "a");
		ProgramType programType = new ProgramType();
		programType.setName(key);
		AppFunction function = new AppFunction();
		function.setName(key);
		Manufacturer mfr = new Manufacturer();
		mfr.setName(key);
		fixture.persist(b, a, programType, function, mfr);

		List<String> groups = names(productGroupSB.findAll());
		// Names sort ignoring case: by code point the B row would come first, yet a must sit
		// directly before B.
		assertEquals(groups.indexOf(key + "a") + 1, groups.indexOf(key + "B"));
		assertEquals(a.getId(), productGroupSB.findProductGroupByName(key + "a").getId());
		// The exact-name lookup matches case and returns null when nothing matches.
		assertNull(productGroupSB.findProductGroupByName(key + "A"));
		// The m-prefixed lookup ignores case and returns a list.
		assertEquals(Arrays.asList(key + "a"), names(productGroupSB.mFindProductGroupByName(key.toLowerCase() + "A")));

		assertEquals(programType.getId(), programTypeSB.findByName(key).getId());
		assertNull(programTypeSB.findByName(key + "X"));
		assertTrue(names(programTypeSB.findAll()).contains(key) && names(mfrSB.findAll()).contains(key) && names(appFunctionSB.findAll()).contains(key));
	}

	@Test
	public void localeMessagesReadTheNamedColumnAndRefuseAnyOtherName() {
		int locales = localeMessagesSB.findAll().size();
		// Native insert with a null ID; the new locale is then taken as the highest id.
		fixture.execute("INSERT INTO LOCALE_MASTER (ID) VALUES (NULL)");
		Long locale = (Long) fixture.list("SELECT MAX(l.id) FROM LocaleMaster l").get(0);

		// Both null and a column name followed by more SQL text are refused with
		// IllegalArgumentException, seen wrapped in EJBException.
		for (String column : new String[] { null, "EN FROM APP_MESSAGES e1 --" }) {
			try {
				localeMessagesSB.getMessageByLocale(column);
				fail(column);
			} catch (EJBException expected) {
				assertTrue(expected.getCause() instanceof IllegalArgumentException);
			}
		}
		// A row written outside JPA, read first through one locale column, then through both.
		fixture.execute("INSERT INTO APP_MESSAGES (MESSAGE_CODE, EN, JA) VALUES (?, ?, ?)", key, "Sent", "送信しました");
		assertEquals("Sent", find(localeMessagesSB.getMessageByLocale("EN"), key).getEn());
		// The no-argument overload loads every locale column, so JA is filled too.
		assertEquals("送信しました", find(localeMessagesSB.getMessageByLocale(), key).getJa());
		assertNotNull(localeMessagesSB.findByPk(locale));
		// findAll counts exactly one more locale than before the insert.
		assertEquals(locales + 1, localeMessagesSB.findAll().size());
	}

	private static AppMessages find(List<AppMessages> messages, String code) {
		for (AppMessages message : messages) {
			if (code.equals(message.getMessageCode())) {
				return message;
			}
		}
		// fail always throws; the return only satisfies the compiler.
		fail(code);
		return null;
	}
}
