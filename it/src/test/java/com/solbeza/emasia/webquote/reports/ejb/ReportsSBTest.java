/*
 * Calls the report session beans directly instead of through the mailing path. Each test builds
 * entities with ReportsTestData, named with the per-instance suffix run, persists them in one
 * Fixture call and checks what the search methods return. The tests cover offline request rows,
 * RFQ backlog, quote cycle time, daily RIT items and recipients, daily QC output, ROR, and the
 * cached Excel report definitions.
 */
package com.solbeza.emasia.webquote.reports.ejb;

import static com.solbeza.emasia.webquote.reports.ReportsTestData.bizUnit;
import static com.solbeza.emasia.webquote.reports.ReportsTestData.customer;
import static com.solbeza.emasia.webquote.reports.ReportsTestData.hoursAgo;
import static com.solbeza.emasia.webquote.reports.ReportsTestData.item;
import static com.solbeza.emasia.webquote.reports.ReportsTestData.quote;
import static com.solbeza.emasia.webquote.reports.ReportsTestData.role;
import static com.solbeza.emasia.webquote.reports.ReportsTestData.team;
import static com.solbeza.emasia.webquote.reports.ReportsTestData.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.Customer;
import com.solbeza.emasia.webquote.entity.DataAccess;
import com.solbeza.emasia.webquote.entity.ExcelReport;
import com.solbeza.emasia.webquote.entity.Manufacturer;
import com.solbeza.emasia.webquote.entity.OfflineReport;
import com.solbeza.emasia.webquote.entity.ProgramType;
import com.solbeza.emasia.webquote.entity.Quote;
import com.solbeza.emasia.webquote.entity.QuoteItem;
import com.solbeza.emasia.webquote.entity.ReportRecipient;
import com.solbeza.emasia.webquote.entity.Role;
import com.solbeza.emasia.webquote.entity.Team;
import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.it.Deployments;
import com.solbeza.emasia.webquote.it.Fixture;
import com.solbeza.emasia.webquote.reports.ReportsTestData;
import com.solbeza.emasia.webquote.reports.vo.DailyRITVo;
import com.solbeza.emasia.webquote.reports.vo.QuoteReportCriteria;
import com.solbeza.emasia.webquote.reports.vo.RFQBacklogReportVo;
import com.solbeza.emasia.webquote.reports.vo.RORReportSearchCriteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.persistence.Tuple;

import org.jboss.arquillian.container.test.api.Deployment;
import org.jboss.arquillian.junit.Arquillian;
import org.jboss.shrinkwrap.api.spec.EnterpriseArchive;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(Arquillian.class)
public class ReportsSBTest {

	@Deployment
	public static EnterpriseArchive deployment() {
		return Deployments.ear(ReportsSBTest.class, ReportsTestData.class);
	}

	private static final String R = Deployments.GLOBAL + "WQ_EJB_Reports/";

	@EJB(lookup = Deployments.FIXTURE)
	Fixture fixture;
	@EJB(lookup = R + "OfflineReportSB")
	OfflineReportSB offlineReportSB;
	@EJB(lookup = R + "PartMasterOfflineReportSB")
	PartMasterOfflineReportSB partMasterOfflineReportSB;
	@EJB(lookup = R + "RFQBacklogReportSB")
	RFQBacklogReportSB rfqBacklogReportSB;
	@EJB(lookup = R + "QuoteCycleReportSB")
	QuoteCycleReportSB quoteCycleReportSB;
	@EJB(lookup = R + "DailyRITReportSB")
	DailyRITReportSB dailyRITReportSB;
	@EJB(lookup = R + "QuoteDailyOptReportSB")
	QuoteDailyOptReportSB quoteDailyOptReportSB;
	@EJB(lookup = R + "RORReportSB")
	RORReportSB rorReportSB;
	@EJB(lookup = R + "ExcelReportSB")
	ExcelReportSB excelReportSB;

	private final String run = Long.toString(System.nanoTime(), 36);

	/**
	 * An unsent PART_MASTER request for this run's employee; requests sharing createdOn are
	 * expected to form one batch.
	 */
	private OfflineReport request(Date createdOn) {
		OfflineReport r = new OfflineReport();
		r.setEmployeeId("E" + run);
		r.setReportName("PART_MASTER");
		r.setServiceBeanId("PartMasterOffLineReport");
		r.setSendFlag(0);
		r.setCreatedOn(createdOn);
		return r;
	}

	/**
	 * Lets lists of entities be compared by id.
	 */
	private static List<Long> ids(List<OfflineReport> reports) {
		List<Long> ids = new ArrayList<>();
		for (OfflineReport r : reports) {
			ids.add(r.getId());
		}
		return ids;
	}

	@Test
	public void offlineRequestsAreCreatedBatchedAndMarkedSent() {
		Date createdOn = new Date();
		OfflineReport a = request(createdOn), b = request(createdOn), other = request(new Date(createdOn.getTime() - 60000));
		// Returns the id of the first request and sets the ids on the passed objects, which the
		// following lines read.
		long id = offlineReportSB.createOfflineReportRequest(Arrays.asList(a, b, other));
		assertEquals(a.getId().longValue(), id);
		assertTrue(ids(offlineReportSB.findAll()).containsAll(Arrays.asList(a.getId(), b.getId(), other.getId())));
		a.setId(id);
		// The batch is a and b; other, a minute older, is left out.
		assertEquals(new HashSet<>(Arrays.asList(a.getId(), b.getId())), new HashSet<>(ids(offlineReportSB.findBatchRequest(a))));
		OfflineReport sent = offlineReportSB.findBatchRequest(a).get(0);
		sent.setSendFlag(1);
		offlineReportSB.updateOfflineReport(sent);
		// Once flag 1 is stored, findAll no longer lists the request.
		assertFalse(ids(offlineReportSB.findAll()).contains(sent.getId()));
		// Null and empty lists both return 0 instead of an id.
		assertEquals(0, offlineReportSB.createOfflineReportRequest(null));
		assertEquals(0, offlineReportSB.createOfflineReportRequest(new ArrayList<OfflineReport>()));

		long pmId = partMasterOfflineReportSB.createPartMasterOfflineReportRequest(Arrays.asList(request(createdOn)));
		// A request saved later gets a larger id.
		assertTrue(pmId > id);
		assertTrue(ids(partMasterOfflineReportSB.findAll()).contains(pmId));
		assertEquals(0, partMasterOfflineReportSB.createPartMasterOfflineReportRequest(null));
	}

	@Test
	public void rfqBacklogFlagsItemsPendingFiveDaysOrMore() {
		BizUnit bu = bizUnit("BU" + run);
		Team team = team("T" + run);
		// qc has the QC pricing role and one DataAccess with no fields set; its name is later
		// expected as the items' QC pricer.
		Role qcRole = role("ROLE_QC_PRICING");
		User sales = user("S" + run, bu, team), qc = user("Q" + run, bu, team, qcRole);
		DataAccess all = new DataAccess();
		qc.getDataAccesses().add(all);
		// The two names are joined without a separator: "ACME" and " Ltd" give "ACME Ltd".
		Customer c = customer("ACME", " Ltd");
		Quote q = quote("F" + run, sales, team, bu, c);
		// old was submitted six days ago and fresh six hours ago; searchReport gives their pending
		// times as "6" and "0", and only 6 is marked pending "Yes".
		QuoteItem old = item(q, "Q1" + run, "PENDING", "IT", hoursAgo(24 * 6)), fresh = item(q, "Q2" + run, "PENDING", "IT", hoursAgo(6));
		// fresh has no customer, while old keeps the quote's ACME.
		fresh.setSoldToCustomer(null);
		// The stored 7 and 2 are what searchCriteriaReportByRole reports, whereas searchReport
		// gave 6 from the submission date.
		old.setPendingDay(7);
		old.setPendingDayForIT(2);
		Manufacturer mfr = new Manufacturer();
		mfr.setName("M" + run);
		ProgramType programType = new ProgramType();
		programType.setName("P" + run);
		old.setQuotedMfr(mfr);
		old.setProgramType(programType.getName());
		fixture.persist(bu, team, qcRole, all, sales, qc, c, mfr, programType, q, old, fresh);

		RFQBacklogReportVo criteria = new RFQBacklogReportVo();
		criteria.setCurrentUser(sales);
		Map<String, String> pending = new HashMap<>();
		for (RFQBacklogReportVo vo : rfqBacklogReportSB.searchReport(criteria)) {
			pending.put(vo.getPendingTime(), vo.getPending());
			assertEquals("F" + run, vo.getFormNo());
		}
		// One map key per item, so the two pending times must differ.
		assertEquals(2, pending.size());
		assertEquals("Yes", pending.get("6"));
		assertEquals("No", pending.get("0"));
		// The manufacturer and program type lists keep the item quoted for that manufacturer, of that program type.
		criteria.setMfrLst(Arrays.asList(mfr));
		criteria.setpTypeLst(Arrays.asList(programType));
		List<RFQBacklogReportVo> filtered = rfqBacklogReportSB.searchReport(criteria);
		assertEquals(1, filtered.size());
		assertEquals("6", filtered.get(0).getPendingTime());
		criteria.setMfrLst(null);
		criteria.setpTypeLst(null);
		assertFalse(rfqBacklogReportSB.searchReportSale(criteria).isEmpty());

		criteria.setFormNo("F" + run);
		List<RFQBacklogReportVo> byRole = rfqBacklogReportSB.searchCriteriaReportByRole(criteria, "SALES");
		assertEquals(2, byRole.size());
		// The order is not fixed, so the row for old is picked by its pending time 7.
		RFQBacklogReportVo first = byRole.get(0).getPendingTime().equals("7") ? byRole.get(0) : byRole.get(1);
		assertEquals("Yes", first.getPending());
		assertEquals("2", first.getPndItnalTfTime());
		// The QC pricer names are shown in brackets, one name here.
		assertEquals("[" + qc.getName() + "]", first.getQcPricer());
		assertEquals("ACME Ltd", first.getCustomerName());
		// Filtering on pending time 7 keeps only old.
		criteria.setPendingTime("7");
		assertEquals(1, rfqBacklogReportSB.searchCriteriaReportByRole(criteria, "SALES").size());
	}

	@Test
	public void quoteCycleTimeBucketsResponseDays() {
		BizUnit bu = bizUnit("BU" + run);
		Team team = team("T" + run);
		User sales = user("S" + run, bu, team);
		Quote q = quote("F" + run, sales, team, bu, null);
		Calendar afternoon = Calendar.getInstance();
		afternoon.setTime(hoursAgo(24 * 70));
		// Submitted at 15:00 seventy days ago, so the upload hour is 15 and fast's sent-out hour
		// is 16.
		afternoon.set(Calendar.HOUR_OF_DAY, 15);
		Date submitted = afternoon.getTime();
		// fast, sent one hour after submission, falls in 0-5 days; slow, sent now after seventy
		// days, falls in >20; pending is dropped by the FINISH stage filter.
		QuoteItem fast = item(q, "C1" + run, "FINISH", "AQ", submitted), slow = item(q, "C2" + run, "FINISH", "RIT", submitted),
				pending = item(q, "C3" + run, "PENDING", "IT", submitted);
		fast.setSentOutTime(new Date(submitted.getTime() + 3600 * 1000));
		slow.setSentOutTime(new Date());
		// Amount is price times quantity to four places: 1.234567 × 3 = 3.703701, shown as 3.7037.
		fast.setQuotedPrice(1.234567);
		fast.setQuotedQty(3);
		fast.setFirstRfqCode("C1" + run);
		fixture.persist(bu, team, sales, q, fast, slow, pending);

		QuoteReportCriteria criteria = new QuoteReportCriteria();
		criteria.setStage(Arrays.asList("FINISH"));
		// The team is given in lower case yet both rows come back.
		criteria.setsTeam("t" + run);
		List<RFQBacklogReportVo> rows = quoteCycleReportSB.quoteCycleTmeSearch(criteria, Arrays.asList(bu));
		assertEquals(2, rows.size());
		RFQBacklogReportVo s = rows.get(0).getSolbezaQuotedN().equals("C2" + run) ? rows.get(0) : rows.get(1), f = rows.get(s == rows.get(0) ? 1 : 0);
		assertEquals("C1" + run, f.getSolbezaQuotedN());
		assertEquals(">20", s.getResponseTimegpgidays());
		assertEquals("1", s.getInternalTransfer());
		assertEquals("0-5", f.getResponseTimegpgidays());
		assertEquals("1", f.getStage());
		assertEquals("1.234567", f.getQuotedPrice());
		assertEquals("3.7037", f.getQuotedAmount());
		assertEquals("Yes", f.getAq());
		assertEquals("Yes", f.getFirstRFQ());
		assertEquals("15", f.getUploadTime().substring(11, 13));
		assertEquals("16", f.getSentOutTime().substring(11, 13));
		// Data access entries each let their items through.
		DataAccess byTeam = new DataAccess(), byOtherTeam = new DataAccess();
		byTeam.setTeam(team);
		byOtherTeam.setTeam(team("X" + run));
		criteria.setDataAccesses(Arrays.asList(byTeam, byOtherTeam));
		assertEquals(2, quoteCycleReportSB.quoteCycleTmeSearch(criteria, Arrays.asList(bu)).size());
		// With no stage list nothing matches, rather than every stage.
		criteria.setStage(null);
		assertTrue(quoteCycleReportSB.quoteCycleTmeSearch(criteria, Arrays.asList(bu)).isEmpty());
	}

	@Test
	public void dailyRitListsItemsOfTheRegionAndKeepsRecipients() {
		BizUnit bu = bizUnit("BU" + run);
		User sales = user("S" + run, bu, null), other = user("O" + run, bu, null);
		Quote q = quote("F" + run, sales, null, bu, null);
		QuoteItem pending = item(q, "R1" + run, "PENDING", "RIT", hoursAgo(2)), today = item(q, "R2" + run, "FINISH", "RIT", hoursAgo(2)),
				earlier = item(q, "R3" + run, "FINISH", "RIT", hoursAgo(80)), lowGp = item(q, "R4" + run, "PENDING", "RIT", hoursAgo(2)),
				it = item(q, "R5" + run, "PENDING", "IT", hoursAgo(2));
		today.setSentOutTime(new Date());
		earlier.setSentOutTime(hoursAgo(48));
		// Every item gets DRMS 1, authorised GP 20 and resale margin 10; lowGp's margin is then
		// raised to 20.
		for (QuoteItem qi : Arrays.asList(pending, today, earlier, lowGp, it)) {
			qi.setDrmsNumber(1L);
			qi.setOrginalAuthGp(20.0);
			qi.setResaleMargin(10.0);
		}
		lowGp.setResaleMargin(20.0);
		fixture.persist(bu, sales, other, q, pending, today, earlier, lowGp, it);

		Set<String> found = new HashSet<>();
		for (QuoteItem qi : dailyRITReportSB.findQuoteItem(bu.getName())) {
			found.add(qi.getQuoteNumber());
		}
		// Only the pending RIT item and the one sent today are found; earlier (sent two days ago),
		// lowGp and the IT item are left out.
		assertEquals(new HashSet<>(Arrays.asList("R1" + run, "R2" + run)), found);
		// The IT item shows up in the separate outstanding IT list.
		assertEquals("R5" + run, dailyRITReportSB.findOutstandingItQuoteItem(bu.getName()).get(0).getQuoteNumber());

		DailyRITVo vo = new DailyRITVo();
		vo.setBizUnit(bu);
		vo.setReportType("DAILY_RIT");
		vo.setUserLst(Arrays.asList(sales, other));
		// Both users become DAILY_RIT recipients of the business unit; deleting the rows from
		// findRecipientsInfo clears them again.
		dailyRITReportSB.addUserToRecipient(vo);
		assertEquals(2, dailyRITReportSB.findRecipients("DAILY_RIT", bu.getName()).size());
		List<ReportRecipient> recipients = dailyRITReportSB.findRecipientsInfo("DAILY_RIT", bu.getName());
		dailyRITReportSB.deleteRecipient(recipients.toArray(new ReportRecipient[0]));
		assertTrue(dailyRITReportSB.findRecipients("DAILY_RIT", bu.getName()).isEmpty());
	}

	@Test
	public void dailyOutputListsQcUpdatesNewestFirst() {
		BizUnit bu = bizUnit("BU" + run);
		User sales = user("S" + run, bu, null);
		Quote q = quote("F" + run, sales, null, bu, null);
		QuoteItem a = item(q, "D1" + run, "FINISH", "AQ", hoursAgo(5)), b = item(q, "D2" + run, "FINISH", "AQ", hoursAgo(5)),
				c = item(q, "D3" + run, "FINISH", "AQ", hoursAgo(5));
		a.setLastQcUpdatedOn(hoursAgo(3));
		b.setLastQcUpdatedOn(hoursAgo(1));
		// c was updated 30 hours ago, outside the 24-hour window below, so two tuples remain.
		c.setLastQcUpdatedOn(hoursAgo(30));
		for (QuoteItem qi : Arrays.asList(a, b, c)) {
			qi.setLastUpdatedQc("QC1");
			qi.setLastUpdatedQcName("Quentin");
		}
		fixture.persist(bu, sales, q, a, b, c);

		QuoteReportCriteria criteria = new QuoteReportCriteria();
		criteria.setBizUnits(Arrays.asList(bu));
		criteria.setStatus(Arrays.asList("AQ"));
		criteria.setStage(Arrays.asList("FINISH"));
		criteria.setSentOutDateFrom(hoursAgo(24));
		criteria.setSentOutDateTo(new Date());
		// The QC name in capitals still matches "Quentin".
		criteria.setQcPricer("QUENTIN");
		List<Tuple> tuples = quoteDailyOptReportSB.quoteDailyOutputSearch(criteria);
		assertEquals(2, tuples.size());
		// Element 1 is the QC update time and element 0 the QC name; b, updated an hour ago, comes
		// before a, updated three hours ago.
		assertTrue(((Date) tuples.get(0).get(1)).after((Date) tuples.get(1).get(1)));
		assertEquals("Quentin", tuples.get(0).get(0));
		criteria.setStage(null);
		assertTrue(quoteDailyOptReportSB.quoteDailyOutputSearch(criteria).isEmpty());
	}

	@Test
	public void rorReportListsItemsOfTheTeamsSalesWithItsFilters() {
		BizUnit bu = bizUnit("BU" + run);
		Team team = team("T" + run);
		User cs = user("C" + run, bu, team), sales = user("S" + run, bu, team);
		Customer acme = customer("ACME", run), other = customer("OTHER", run);
		Quote q1 = quote("F1" + run, sales, team, bu, acme), q2 = quote("F2" + run, sales, team, bu, other);
		QuoteItem i1 = item(q1, "O1" + run, "FINISH", "AQ", hoursAgo(5)), i2 = item(q2, "O2" + run, "FINISH", "AQ", hoursAgo(50)),
				i3 = item(q2, "O3" + run, "PENDING", "AQ", hoursAgo(5));
		fixture.persist(bu, team, cs, sales, acme, other, q1, q2, i1, i2, i3);

		RORReportSearchCriteria criteria = new RORReportSearchCriteria();
		criteria.setStage(Arrays.asList("FINISH"));
		criteria.setBizUnits(Arrays.asList(bu));
		// cs shares the team of sales, so cs sees the two FINISH items of sales' quotes; the
		// PENDING one is left out.
		assertEquals(2, rorReportSB.findRORReport(criteria, cs).size());
		// "Acme" matches the customer ACME, leaving only O1.
		criteria.setCustomer("Acme");
		criteria.setTeam("T" + run);
		assertEquals("O1" + run, rorReportSB.findRORReport(criteria, cs).get(0).getQuoteNumber());
		criteria.setCustomer(null);
		// A start 10 hours back leaves out i2, submitted 50 hours ago.
		criteria.setStartDate(hoursAgo(10));
		assertEquals(1, rorReportSB.findRORReport(criteria, cs).size());
		// A user with no team gets null, not an empty list.
		assertNull(rorReportSB.findRORReport(criteria, user("N" + run, bu, null)));
	}

	@Test
	public void excelReportDefinitionsAreCachedByName() {
		ExcelReport qc = excelReportSB.getExcelReportByReportName("MYQUOTE_QC");
		assertEquals("myquote.xlsx", qc.getTemplateName());
		// A second call returns the very same instance; an unknown name gives null.
		assertSame(qc, excelReportSB.getExcelReportByReportName("MYQUOTE_QC"));
		assertNull(excelReportSB.getExcelReportByReportName("NO_SUCH_REPORT"));
	}
}
