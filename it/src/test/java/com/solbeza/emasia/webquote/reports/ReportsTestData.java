/*
 * Static builders for the unsaved entities the report tests store; each fills in only the fields
 * those tests rely on and returns the object for the caller to persist through Fixture.
 */
package com.solbeza.emasia.webquote.reports;

import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.Customer;
import com.solbeza.emasia.webquote.entity.Quote;
import com.solbeza.emasia.webquote.entity.QuoteItem;
import com.solbeza.emasia.webquote.entity.Role;
import com.solbeza.emasia.webquote.entity.Team;
import com.solbeza.emasia.webquote.entity.User;

import java.util.ArrayList;
import java.util.Date;

/**
 * The rows the report tests store.
 */
public final class ReportsTestData {

	public static BizUnit bizUnit(String name) {
		BizUnit bu = new BizUnit();
		bu.setName(name);
		return bu;
	}

	public static Team team(String name) {
		Team t = new Team();
		t.setName(name);
		return t;
	}

	public static Role role(String name) {
		Role r = new Role();
		r.setName(name);
		return r;
	}

	/**
	 * The email address is employeeId@localhost, which the mail checks compare against; roles are
	 * copied into a mutable list and data accesses start empty so tests can add entries.
	 */
	public static User user(String employeeId, BizUnit bu, Team team, Role... roles) {
		User u = new User();
		u.setEmployeeId(employeeId);
		u.setName("Name " + employeeId);
		u.setEmailAddress(employeeId + "@localhost");
		u.setActive(true);
		u.setDefaultBizUnit(bu);
		u.setTeam(team);
		u.setRoles(new ArrayList<Role>(java.util.Arrays.asList(roles)));
		u.setDataAccesses(new ArrayList<com.solbeza.emasia.webquote.entity.DataAccess>());
		return u;
	}

	public static Customer customer(String name1, String name2) {
		Customer c = new Customer();
		c.setCustomerName1(name1);
		c.setCustomerName2(name2);
		return c;
	}

	public static Quote quote(String formNumber, User sales, Team team, BizUnit bu, Customer soldTo) {
		Quote q = new Quote();
		q.setFormNumber(formNumber);
		q.setYourReference("Ref " + formNumber);
		q.setSales(sales);
		q.setTeam(team);
		q.setBizUnit(bu);
		q.setSoldToCustomer(soldTo);
		q.setCreatedOn(new Date());
		return q;
	}

	/**
	 * Copies the quote's sold-to customer, so the quote needs its customer set before items are
	 * made; pending IT days start at -1.
	 */
	public static QuoteItem item(Quote quote, String quoteNumber, String stage, String status, Date submitted) {
		QuoteItem qi = new QuoteItem();
		qi.setQuote(quote);
		qi.setQuoteNumber(quoteNumber);
		qi.setStage(stage);
		qi.setStatus(status);
		qi.setSubmissionDate(submitted);
		qi.setSoldToCustomer(quote.getSoldToCustomer());
		qi.setPendingDayForIT(-1);
		return qi;
	}

	/**
	 * Negative hours give a future time, e.g. hoursAgo(-48) is two days ahead; the product is cast
	 * to whole milliseconds.
	 */
	public static Date hoursAgo(double hours) {
		return new Date(System.currentTimeMillis() - (long) (hours * 3600 * 1000));
	}
}
