/*
 * Runs each offline report bean in the container and checks its output through the mail it sends.
 * setUp starts a GreenMail SMTP server on the port given by the jboss.mail.server.port property,
 * then seeds a business unit, requesting user, manufacturer and cost indicator, all suffixed by
 * run. A test calls a bean by name through OffLineRemote. mailedReport then waits for the nth
 * mail, takes the file name from the download link and opens the first sheet with POI. Mails
 * accumulate within a test, so each report's mail index must follow the order of the calls.
 */
package com.solbeza.emasia.webquote.reports;

import static com.solbeza.emasia.webquote.reports.ReportsTestData.bizUnit;
import static com.solbeza.emasia.webquote.reports.ReportsTestData.hoursAgo;
import static com.solbeza.emasia.webquote.reports.ReportsTestData.item;
import static com.solbeza.emasia.webquote.reports.ReportsTestData.quote;
import static com.solbeza.emasia.webquote.reports.ReportsTestData.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.solbeza.emasia.webquote.commodity.dto.CheckBoxSet;
import com.solbeza.emasia.webquote.commodity.dto.PISearchBean;
import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.CostIndicator;
import com.solbeza.emasia.webquote.entity.Manufacturer;
import com.solbeza.emasia.webquote.entity.Material;
import com.solbeza.emasia.webquote.entity.ProgramPricer;
import com.solbeza.emasia.webquote.entity.QtyBreakPricer;
import com.solbeza.emasia.webquote.entity.QuantityBreakPrice;
import com.solbeza.emasia.webquote.entity.Quote;
import com.solbeza.emasia.webquote.entity.QuoteItem;
import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.it.Deployments;
import com.solbeza.emasia.webquote.it.Fixture;
import com.solbeza.emasia.webquote.quote.vo.CatalogSearchResult;
import com.solbeza.emasia.webquote.quote.vo.CostExtractSearchCriterial;
import com.solbeza.emasia.webquote.quote.vo.MyQuoteSearchCriteria;
import com.solbeza.emasia.webquote.quote.vo.PartMasterCriteria;
import com.solbeza.emasia.webquote.reports.ejb.OfflineReportSB;
import com.solbeza.emasia.webquote.reports.ejb.remote.OffLineRemote;
import com.solbeza.emasia.webquote.vo.OfflineReportParam;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.EJB;
import javax.mail.internet.MimeMessage;
import javax.naming.InitialContext;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.jboss.arquillian.container.test.api.Deployment;
import org.jboss.arquillian.junit.Arquillian;
import org.jboss.shrinkwrap.api.spec.EnterpriseArchive;
import org.jboss.shrinkwrap.api.spec.WebArchive;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Each offline report bean writes its .xlsx into OFFLINE_REPORT_PATH and mails the requester the link.
 */
@RunWith(Arquillian.class)
public class OfflineReportsTest {

	@Deployment
	public static EnterpriseArchive deployment() {
		EnterpriseArchive ear = Deployments.ear(OfflineReportsTest.class, ReportsTestData.class);
		// GreenMail's jar is located from its class's code source and added as a library of the
		// tests.war, since this class runs in the container and uses GreenMail there.
		ear.getAsType(WebArchive.class, "tests.war").addAsLibrary(new File(GreenMail.class.getProtectionDomain().getCodeSource().getLocation().getPath()));
		return ear;
	}

	@EJB(lookup = Deployments.FIXTURE)
	Fixture fixture;
	@EJB(lookup = Deployments.GLOBAL + "WQ_EJB_Reports/OfflineReportSB")
	OfflineReportSB offlineReportSB;

	private GreenMail mail;
	/**
	 * Base-36 nanoTime, new per test instance, so names and the employee id differ in every test.
	 */
	private final String run = Long.toString(System.nanoTime(), 36);
	private BizUnit bu;
	private User user;
	private Manufacturer mfr;
	private CostIndicator costIndicator;

	@Before
	public void setUp() {
		new File("webquote/poi_temp").mkdirs(); // POI_TEMP_PATH_DIR, as start.sh makes it
		// Integer.getInteger returns null when the property is absent, and unboxing that into
		// ServerSetup's int port throws, so the property must be set.
		mail = new GreenMail(new ServerSetup(Integer.getInteger("jboss.mail.server.port"), "127.0.0.1", "smtp"));
		mail.start();
		bu = bizUnit("BU" + run);
		user = user("E" + run, bu, null);
		mfr = new Manufacturer();
		mfr.setName("M" + run);
		costIndicator = new CostIndicator();
		costIndicator.setName("A");
		// Materials and pricers created later only reference these rows.
		fixture.persist(bu, user, mfr, costIndicator);
	}

	@After
	public void tearDown() {
		// Stops the SMTP server so the next test can bind the same port.
		mail.stop();
	}

	/**
	 * Looks up the named bean's OffLineRemote view in the WQ_EJB_Reports module.
	 */
	private static OffLineRemote bean(String name) throws Exception {
		return (OffLineRemote) new InitialContext().lookup(Deployments.GLOBAL + "WQ_EJB_Reports/" + name + "!" + OffLineRemote.class.getName());
	}

	/**
	 * Every request is made for the seeded user, so the mail goes to that user's address; the
	 * filters map starts empty and mutable so tests can add filters.
	 */
	private OfflineReportParam param(String report, Object criteria) {
		OfflineReportParam p = new OfflineReportParam();
		p.setEmployeeId(user.getEmployeeId());
		p.setReportName(report);
		p.setCriteriaBean(criteria);
		p.setFiltersMap(new HashMap<String, Object>());
		return p;
	}

	/** The sheet of the file that the newest mail links to, after checking the mail. */
	private XSSFSheet mailedReport(int mails) throws Exception {
		assertTrue(mail.waitForIncomingEmail(30000, mails));
		MimeMessage m = mail.getReceivedMessages()[mails - 1];
		assertEquals(user.getEmailAddress(), m.getAllRecipients()[0].toString());
		Matcher link = Pattern.compile("DownLoadOfflineReport\\.jsf\\?fileName=([^'\"<]+)").matcher(String.valueOf(m.getContent()));
		assertTrue(link.find());
		File file = new File("webquote/offline_reports", link.group(1));
		assertTrue(file.getName().contains("-" + user.getEmployeeId() + "-"));
		return new XSSFWorkbook(file).getSheetAt(0);
	}

	/**
	 * Returns an unsaved material; the caller persists it together with its pricers.
	 */
	private Material material(String part) {
		Material m = new Material();
		m.setFullMfrPartNumber(part);
		m.setManufacturer(mfr);
		return m;
	}

	/**
	 * Fills in the business unit, cost indicator, MPQ 100 and no call-for-quote, and returns the
	 * same object typed as its subclass.
	 */
	private <P extends ProgramPricer> P pricer(P p, Material m) {
		p.setMaterial(m);
		p.setBizUnitBean(bu);
		p.setCostIndicator(costIndicator);
		p.setMpq(100);
		p.setProgramCallForQuote(false);
		return p;
	}

	@Test
	public void catalogReportsPageThroughEveryPricer() throws Exception {
		Material m = material("P" + run);
		QtyBreakPricer first = pricer(new QtyBreakPricer(), m);
		QuantityBreakPrice b1 = new QuantityBreakPrice(), b2 = new QuantityBreakPrice();
		b1.setQuantityBreak(0); b1.setQuantityBreakPrice(2.5); b1.setMaterialDetail(first);
		b2.setQuantityBreak(1000); b2.setQuantityBreakPrice(2.0); b2.setMaterialDetail(first);
		first.setQuantityBreakPrices(Arrays.asList(b1, b2));
		// Saved apart, so it gets the lowest id: EclipseLink inserts the rows of one flush in no set order.
		fixture.persist(m, first, b1, b2);
		List<Object> rows = new ArrayList<>();
		// A thousand more pricers on the same material, so together with first the search matches
		// 1001 rows and the last row index is 1001, after header row 0.
		for (int i = 0; i < 1000; i++) {
			rows.add(pricer(new QtyBreakPricer(), m));
		}
		fixture.persist(rows.toArray());
		// Left out by the search: another manufacturer's material of the same part number, and a longer part number.
		Manufacturer otherMfr = new Manufacturer();
		otherMfr.setName("N" + run);
		Material other = material("P" + run), longer = material("P" + run + "X");
		other.setManufacturer(otherMfr);
		fixture.persist(otherMfr, other, longer, pricer(new QtyBreakPricer(), other), pricer(new QtyBreakPricer(), longer));

		CheckBoxSet set = new CheckBoxSet();
		set.setMfrObj(Arrays.asList(mfr, otherMfr));
		// Unchecks the second manufacturer, so only mfr is searched although both are listed.
		set.getMfr().get(1).setChecked(false);
		set.setMfrPart("P" + run);
		set.setExact("Y");
		PISearchBean criteria = set.getPiSearchBean();
		criteria.setBizUnit(bu.getName());
		bean("CatalogMainOffLineReport").sendOffLineReport(param("CATALOG_MAIN", criteria));
		XSSFSheet sheet = mailedReport(1);
		assertEquals(1001, sheet.getLastRowNum());
		assertEquals("P" + run, sheet.getRow(1).getCell(1).getStringCellValue());
		// The first break shows as the range 0-900 and the last as 1,000+, with a grouping comma.
		assertEquals("0-900 2.5\n1,000+ 2.0", sheet.getRow(1).getCell(4).getStringCellValue());

		bean("CatalogMaintenanceOffLineReport").sendOffLineReport(param("CATALOG_MAINTENANCE", criteria));
		sheet = mailedReport(2);
		assertEquals(1001, sheet.getLastRowNum());
		// Column 2 holds the cost indicator's name "A".
		assertEquals("A", sheet.getRow(1).getCell(2).getStringCellValue());

		CatalogSearchResult r = new CatalogSearchResult();
		r.setMfr(mfr.getName());
		r.setFullMfrPartNumber("P" + run);
		r.setPrice(1.5);
		// This report takes the result list itself as its criteria, so exactly one row follows the
		// header.
		bean("CatalogResultOffLineReport").sendOffLineReport(param("CATALOG_RESULT", new ArrayList<>(Arrays.asList(r))));
		sheet = mailedReport(3);
		assertEquals(1, sheet.getLastRowNum());
		assertEquals(1.5, sheet.getRow(1).getCell(2).getNumericCellValue(), 0);
	}

	@Test
	public void quoteReportsWriteTheItemsOfTheBusinessUnit() throws Exception {
		Material m = material("Q" + run);
		// An expired program pricer, then a current one: the working platform shows the current one's breaks.
		ProgramPricer expired = pricer(new ProgramPricer(), m), current = pricer(new ProgramPricer(), m);
		// GregorianCalendar months are zero-based, so 0 is January and 11 is December: the expired
		// pricer covered one whole past year.
		expired.setQuotationEffectiveDate(new GregorianCalendar(2019, 0, 1).getTime());
		expired.setQuotationEffectiveTo(new GregorianCalendar(2019, 11, 31).getTime());
		// From two days ago to two days ahead; a negative hoursAgo gives a future time.
		current.setQuotationEffectiveDate(hoursAgo(48));
		current.setQuotationEffectiveTo(hoursAgo(-48));
		QuantityBreakPrice expiredBreak = new QuantityBreakPrice(), currentBreak = new QuantityBreakPrice();
		expiredBreak.setQuantityBreak(1); expiredBreak.setMaterialDetail(expired);
		currentBreak.setQuantityBreak(500); currentBreak.setMaterialDetail(current);
		fixture.persist(m, expired, expiredBreak);
		fixture.persist(current, currentBreak);
		Quote q = quote("F" + run, user, null, bu, null);
		// done and twin share quote number A but differ in vendor quote number and quantity, so
		// rows 1 and 3 of the sheet show 10 and 250.
		QuoteItem done = item(q, "A" + run, "FINISH", "AQ", hoursAgo(5)), open = item(q, "B" + run, "PENDING", "IT", hoursAgo(5)),
				twin = item(q, "A" + run, "FINISH", "AQ", hoursAgo(5));
		for (QuoteItem qi : Arrays.asList(done, open, twin)) {
			qi.setQuotedPrice(3.0);
			qi.setQuotedQty(10);
			qi.setQuotedMfr(mfr);
			qi.setQuotedPartNumber("Q" + run);
			qi.setQuotedMaterial(m);
		}
		// Two lines of one quote number with other vendor quote numbers: each its own balance.
		done.setVendorQuoteNumber("V1");
		twin.setVendorQuoteNumber("V2");
		twin.setQuotedQty(250);
		fixture.persist(q, done);
		fixture.persist(open); // after done, so by id too
		fixture.persist(twin);

		MyQuoteSearchCriteria criteria = new MyQuoteSearchCriteria();
		criteria.setBizUnit(bu.getName());
		bean("MyQuoteOffLineReport").sendOffLineReport(param("MYQUOTE_QC", criteria));
		XSSFSheet sheet = mailedReport(1);
		// Three items give a last row index of 3, with done in row 1 and twin in row 3.
		assertEquals(3, sheet.getLastRowNum());
		assertEquals(10.0, sheet.getRow(1).getCell(6).getNumericCellValue(), 0);
		assertEquals(250.0, sheet.getRow(3).getCell(6).getNumericCellValue(), 0);

		bean("MyQuoteOffLineReport").sendOffLineReport(param("MYQUOTE_SALE", criteria));
		sheet = mailedReport(2);
		// In the sales sheet, column 5 holds the finished item's quoted price of 3.0.
		assertEquals(3.0, sheet.getRow(1).getCell(5).getNumericCellValue(), 0);
		assertEquals("", sheet.getRow(2).getCell(5).getStringCellValue()); // a blank cell

		OfflineReportParam filtered = param("WORKING_PLATFORM", criteria);
		// The filters map narrows the working platform report to quote number B, a single row.
		filtered.getFiltersMap().put("quoteNumber", "B" + run);
		bean("WorkingPlatFormOffLineReport").sendOffLineReport(filtered);
		sheet = mailedReport(3);
		assertEquals(1, sheet.getLastRowNum());
		assertEquals("B" + run, sheet.getRow(1).getCell(0).getStringCellValue());
		// The break quantity is read as a string cell.
		assertEquals("500", sheet.getRow(1).getCell(5).getStringCellValue());
	}

	@Test
	public void materialAndCostReportsAndTheRemoteRequest() throws Exception {
		Material m = material("C" + run);
		ProgramPricer p = pricer(new ProgramPricer(), m);
		fixture.persist(m, p);

		PartMasterCriteria pm = new PartMasterCriteria();
		pm.setMfr(mfr.getName());
		pm.setRegion(bu.getName());
		File poiTemp = new File("webquote/poi_temp");
		// Counts POI's temporary files before the report so they can be compared after it.
		int tempFiles = poiTemp.list().length;
		bean("PartMasterOffLineReport").sendOffLineReport(param("PART_MASTER", pm));
		assertEquals(tempFiles, poiTemp.list().length); // the workbook's temporary files are gone
		XSSFSheet sheet = mailedReport(1);
		assertEquals(1, sheet.getLastRowNum());
		assertEquals("Y", sheet.getRow(1).getCell(2).getStringCellValue());

		CostExtractSearchCriterial cost = new CostExtractSearchCriterial();
		cost.setBizUnit(bu.getName());
		bean("CostExtractionInfoOffLineReport").sendOffLineReport(param("COST_EXTRACTION_INFO", cost));
		assertEquals("C" + run, mailedReport(2).getRow(1).getCell(1).getStringCellValue());
		bean("CostExtractionComparisonOffLineReport").sendOffLineReport(param("COST_EXTRACTION_COMPARISON", cost));
		assertEquals("ProgramPricer", mailedReport(3).getRow(1).getCell(3).getStringCellValue());

		OfflineReportParam remote = param("PART_MASTER", pm);
		// Names the bean that sendOffLineReportRemote runs; its result arrives as the fourth mail,
		// with the same one-row sheet.
		remote.setRemoteEjbClass("PartMasterOffLineReport");
		offlineReportSB.sendOffLineReportRemote(remote);
		assertEquals(1, mailedReport(4).getLastRowNum());
	}
}
