/*
 * Drives the master-data jobs of the deployed EAR from end to end. Each test seeds rows through
 * the Fixture bean, naming them with the per-instance suffix u so queries find only its own rows.
 * It then starts a job through its remote view or through runByTimer. Finally it checks database
 * state and the pipe-separated files the job leaves in the outbound, backup and inbound folders.
 * The material helper creates one manufacturer lazily and reuses it, so every row a test exports
 * carries the same MFR column. Export runs are preceded by nextSecond() so each run's files get
 * names of their own.
 */
package com.solbeza.emasia.webquote.masterData;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.DataSyncError;
import com.solbeza.emasia.webquote.entity.FreeStock;
import com.solbeza.emasia.webquote.entity.Manufacturer;
import com.solbeza.emasia.webquote.entity.Material;
import com.solbeza.emasia.webquote.entity.MaterialRegional;
import com.solbeza.emasia.webquote.entity.PricerDeleted;
import com.solbeza.emasia.webquote.entity.QuantityBreakPrice;
import com.solbeza.emasia.webquote.entity.SalesCostPricer;
import com.solbeza.emasia.webquote.entity.SalesCostType;
import com.solbeza.emasia.webquote.entity.SapInterfaceBatches;
import com.solbeza.emasia.webquote.entity.SapMaterial;
import com.solbeza.emasia.webquote.entity.TaskInfo;
import com.solbeza.emasia.webquote.it.Deployments;
import com.solbeza.emasia.webquote.it.Fixture;
import com.solbeza.emasia.webquote.masterData.dao.PricerDeletedDAO;
import com.solbeza.emasia.webquote.masterData.dao.SalesCostPricerDAO;
import com.solbeza.emasia.webquote.masterData.ejb.remote.SalesCostPricerToSapRemote;
import com.solbeza.emasia.webquote.masterData.ejb.remote.ScToSapRemote;
import com.solbeza.emasia.webquote.utilities.ejb.TaskInfoSB;
import com.solbeza.emasia.webquote.utilities.schedule.IScheduleTask;
import com.solbeza.emasia.webquote.utilities.schedule.SchedulerSB;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import javax.ejb.EJB;
import javax.transaction.SystemException;

import org.jboss.arquillian.container.test.api.Deployment;
import org.jboss.arquillian.junit.Arquillian;
import org.jboss.shrinkwrap.api.spec.EnterpriseArchive;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The SAP exports, the file loads and the offline report clearing in the deployed EAR, started as
 * their users start them: the remote views and TASK_INFO timers. Folders are the seeded settings,
 * relative to the data directory.
 */
@RunWith(Arquillian.class)
public class MasterDataJobsTest {

	/**
	 * Global JNDI prefix of the master-data module; lookups append the bean name and, after '!',
	 * the fully qualified interface name.
	 */
	private static final String MD = Deployments.GLOBAL + "WQ_EJB_MasterData/";
	/**
	 * First line that rows() requires in every file whose prefix ends in _SC; its 15 columns are
	 * the positions the cre and del arrays index, e.g. 9 QTY_SCALE_CNT, 10 SCALE_QTY, 11 SC_PRI.
	 */
	private static final String HEADER = "SC_TYP|REGION|ZINM_MAX_QTY|VALID_FR_DAT|VALID_TO_DAT|DEL_IND|PRI_UNIT|CUR|QTY_SCALE_IND|QTY_SCALE_CNT|SCALE_QTY|SC_PRI|APN|MFR|MPN";
	/**
	 * Relative paths resolve against the JVM's working directory; the test runs inside the
	 * container, so that is the same directory the jobs resolve their folder settings against.
	 */
	private static final File SAP = new File("webquote/masterdata/sap_outbound"), BACKUP = new File("webquote/masterdata/backup"),
			TEMP = new File("webquote/masterdata/temp"), INBOUND = new File("webquote/masterdata/inbound");

	@Deployment
	public static EnterpriseArchive deployment() {
		return Deployments.ear(MasterDataJobsTest.class);
	}

	/**
	 * Every row the tests create, read or query goes through this bean, which runs inside the
	 * server.
	 */
	@EJB(lookup = Deployments.FIXTURE)
	private Fixture fixture;
	@EJB(lookup = MD + "SalesCostPricerToSapJob!com.solbeza.emasia.webquote.masterData.ejb.remote.SalesCostPricerToSapRemote")
	private SalesCostPricerToSapRemote pricerToSap;
	@EJB(lookup = MD + "ScToSapJob!com.solbeza.emasia.webquote.masterData.ejb.remote.ScToSapRemote")
	private ScToSapRemote scToSap;
	@EJB(lookup = MD + "PricerDeletedDAOImpl!com.solbeza.emasia.webquote.masterData.dao.PricerDeletedDAO")
	private PricerDeletedDAO pricerDeletedDAO;
	@EJB(lookup = MD + "SalesCostPricerDAOImpl!com.solbeza.emasia.webquote.masterData.dao.SalesCostPricerDAO")
	private SalesCostPricerDAO salesCostPricerDAO;
	/**
	 * runByTimer needs both beans: the TASK_INFO row is stored through TaskInfoSB and only takes
	 * effect once SchedulerSB restarts the timers.
	 */
	@EJB(lookup = Deployments.GLOBAL + "WQ_EJB_Utilities/TaskInfoSB")
	private TaskInfoSB taskInfoSB;
	@EJB(lookup = Deployments.GLOBAL + "WQ_EJB_Utilities/SchedulerSB")
	private SchedulerSB schedulerSB;

	/**
	 * Base-36, upper-cased nanoTime appended to every name, part number and file name; JUnit makes
	 * a new instance per test, so each test has its own suffix, e.g. a nanoTime of 1295 gives
	 * "ZZ".
	 */
	private final String u = Long.toString(System.nanoTime(), 36).toUpperCase();
	/**
	 * Set on first use by material() and shared by all materials of one test.
	 */
	private Manufacturer mfr;

	/**
	 * Saves a material with part number mpn plus u; with withSapMaterial it also saves a
	 * SapMaterial pointing at it and saves the material again with that list, so the link is
	 * stored on both sides. The tests use materials with and without this link to tell exported
	 * parts from skipped ones.
	 */
	private Material material(String mpn, boolean withSapMaterial) {
		if (mfr == null) {
			mfr = new Manufacturer();
			mfr.setName("MFR" + u);
			// Keeps the object that save returns, so later materials reference the saved
			// manufacturer.
			mfr = fixture.save(mfr);
		}
		Material material = new Material();
		material.setManufacturer(mfr);
		material.setFullMfrPartNumber(mpn + u);
		material = fixture.save(material);
		if (withSapMaterial) {
			SapMaterial sap = new SapMaterial();
			sap.setMaterial(material);
			// Wrapped in an ArrayList because Arrays.asList is fixed-size.
			material.setSapMaterials(new ArrayList<>(Arrays.asList(fixture.save(sap))));
			material = fixture.save(material);
		}
		return material;
	}

	/**
	 * Saves a new BizUnit on every call, even for a name used before, so two "ASIA" pricers get
	 * different BizUnit rows.
	 */
	private BizUnit bizUnit(String name) {
		BizUnit bu = new BizUnit();
		bu.setName(name);
		return fixture.save(bu);
	}

	/**
	 * Saves a ZINM pricer with quantity control 50 and a fixed effective date, then one
	 * QuantityBreakPrice per "quantity:cost" string, e.g. "500:0.0100" gives break 500 with cost
	 * 0.0100. The pricer is saved before its breaks so they can reference it, then saved again
	 * with the list attached. The tests seed batchStatus 0 for rows to export and check that a job
	 * turns it into 20.
	 */
	private SalesCostPricer pricer(Material material, String bizUnit, int batchStatus, String... breaks) throws Exception {
		SalesCostPricer pricer = new SalesCostPricer();
		pricer.setMaterial(material);
		pricer.setBizUnitBean(bizUnit(bizUnit));
		pricer.setSalesCostType(SalesCostType.ZINM);
		pricer.setQtyControl(50L);
		pricer.setQuotationEffectiveDate(new SimpleDateFormat("yyyyMMdd").parse("20240115"));
		pricer.setBatchStatus(batchStatus);
		pricer = fixture.save(pricer);
		List<QuantityBreakPrice> qbps = new ArrayList<>();
		for (String quantityAndCost : breaks) {
			QuantityBreakPrice qbp = new QuantityBreakPrice();
			qbp.setMaterialDetail(pricer);
			qbp.setQuantityBreak(Integer.valueOf(quantityAndCost.split(":")[0]));
			qbp.setSalesCost(new BigDecimal(quantityAndCost.split(":")[1]));
			qbps.add(fixture.save(qbp));
		}
		pricer.setQuantityBreakPrices(qbps);
		return fixture.save(pricer);
	}

	/** The SAP files are named by the second: a run starts in a second of its own. */
	private static void nextSecond() throws InterruptedException {
		// 1100 ms rather than 1000, so the clock is surely into the next second despite sleep
		// granularity.
		Thread.sleep(1100);
	}

	/**
	 * Fails, with the JPQL as the message, unless exactly one row comes back, then casts that row
	 * to type.
	 */
	private <T> T one(Class<T> type, String jpql, Object... params) {
		List<?> rows = fixture.list(jpql, params);
		assertEquals(jpql, 1, rows.size());
		return type.cast(rows.get(0));
	}

	/**
	 * Re-reads the pricer by id to see the status a job committed, not the value held by the
	 * passed object.
	 */
	private int batchStatus(SalesCostPricer pricer) {
		return fixture.find(SalesCostPricer.class, pricer.getId()).getBatchStatus();
	}

	/** The rows naming the part in the folder's files whose names start with prefix; checks their header. */
	private static List<String[]> rows(File folder, String prefix, String mpn) throws Exception {
		// A line is taken only when it ends with '|' plus the part number, so "A"+u never matches
		// a part such as "XA"+u.
		List<String[]> rows = new ArrayList<>();
		// listFiles gives null for a missing or unreadable folder; that case is treated as no
		// files, which gives an empty list.
		File[] files = folder.listFiles((dir, name) -> name.startsWith(prefix));
		for (File file : files == null ? new File[0] : files) {
			List<String> lines = Files.readAllLines(file.toPath());
			for (String line : lines) {
				if (line.endsWith("|" + mpn)) {
					// Limit -1 keeps trailing empty fields, so positions line up with HEADER even
					// when later columns are blank.
					rows.add(line.split("\\|", -1));
					// A file with a matched row must also sit in BACKUP and be gone from TEMP,
					// showing the job finished moving it.
					assertTrue(file.getName(), new File(BACKUP, file.getName()).isFile() && !new File(TEMP, file.getName()).exists());
					// Only SC files are header-checked; the SAP_SC_FLAG and SAP_ prefixes do not
					// end in _SC.
					if (prefix.endsWith("_SC")) {
						assertEquals(HEADER, lines.get(0));
					}
				}
			}
		}
		return rows;
	}

	/** Runs the bean by a TASK_INFO timer (once, a few seconds from now) until done, then disables the task. */
	private void runByTimer(String jndi, Callable<Boolean> done) throws Exception {
		TaskInfo task = new TaskInfo();
		task.setTaskName("md " + u);
		task.setTaskClassName(jndi);
		task.setEnable(true);
		task.setAllNode(false);
		Calendar at = Calendar.getInstance();
		at.add(Calendar.SECOND, 3);
		task.setSecond(Integer.toString(at.get(Calendar.SECOND)));
		task.setMinute("*");
		task.setHour("*");
		taskInfoSB.create(task);
		// The new row is only scheduled once the timers are rebuilt.
		schedulerSB.restartTimers();
		try {
			long end = System.currentTimeMillis() + 45000;
			while (!done.call()) {
				if (System.currentTimeMillis() > end) {
					fail("no run of " + jndi);
				}
				Thread.sleep(300);
			}
		} finally {
			fixture.disableTask(task.getId());
			schedulerSB.restartTimers();
		}
	}

	@Test
	public void salesCostPricerJobSendsMarkedPricersAndDeletionsToSap() throws Exception {
		// A has a SapMaterial and B has none; only A's pricers and deletions reach the outbound
		// files, while B's rows keep status 0.
		Material withSap = material("A", true), withoutSap = material("B", false);
		// Breaks are given out of order, but the export lists them by quantity: row 0 is break 100
		// with count 1, row 1 is break 500 with count 2.
		SalesCostPricer sent = pricer(withSap, "ASIA", 0, "500:0.0100", "100:0.0125");
		SalesCostPricer noSap = pricer(withoutSap, "ASIA", 0, "100:1");
		// These status-20 pricers are the ones copied into PricerDeleted below; each copy starts
		// with deleted batch status 0, which the job then sends as a deletion.
		SalesCostPricer gone = pricer(withSap, "JP", 20), goneNoSap = pricer(withoutSap, "JP", 20);

		// Deleting pricers copies the PRICER rows that the WHERE names
		pricerDeletedDAO.bulkInsertFromPricer("tester", "WHERE p.ID IN (" + gone.getId() + ", " + goneNoSap.getId() + ")");
		String deletedOf = "SELECT d FROM PricerDeleted d WHERE d.material.id = ?1";
		PricerDeleted deleted = one(PricerDeleted.class, deletedOf, withSap.getId());
		assertEquals("tester", deleted.getDeletedBy());
		assertEquals(0, deleted.getDeletedBatchStatus().intValue());
		assertEquals("JP", deleted.getBizUnitBean().getName());
		assertEquals(50L, deleted.getQtyControl().longValue());
		// Expects the DAO to surface the failing statement as SystemException.
		try {
			// a condition on a column that PRICER does not have
			pricerDeletedDAO.bulkInsertFromPricer("tester", "WHERE p.PRICER_ID = " + gone.getId());
			fail();
		} catch (SystemException expected) {
		}

		nextSecond();
		// A single run is expected to report 1.
		assertEquals(1, pricerToSap.executeTask());

		List<String[]> cre = rows(SAP, "SAP_CRE_SC", "A" + u);
		assertEquals(2, cre.size());
		String mfrName = "MFR" + u;
		// Break 100's cost 0.0125 is exported as 12.5 and 0.01 as 10, scaled by the price unit
		// 1000. The price is compared numerically because its text may carry trailing zeros.
		// REGION is blank for ASIA, while the deletion row below carries JP.
		assertArrayEquals(new String[] { "ZINM", "", "50", "20240115", "", "", "1000", "USD", "X", "1", "100", cre.get(0)[11], "", mfrName, "A" + u }, cre.get(0));
		assertEquals(0, new BigDecimal("12.5").compareTo(new BigDecimal(cre.get(0)[11])));
		assertEquals("2", cre.get(1)[9]);
		assertEquals("500", cre.get(1)[10]);
		assertEquals(0, BigDecimal.TEN.compareTo(new BigDecimal(cre.get(1)[11])));
		List<String[]> del = rows(SAP, "SAP_DEL_SC", "A" + u);
		assertEquals(1, del.size());
		// A deletion row sets DEL_IND to X, leaves QTY_SCALE_IND blank and zeroes the scale count,
		// quantity and price.
		assertArrayEquals(new String[] { "ZINM", "JP", "50", "20240115", "", "X", "1000", "USD", "", "0", "0", "0", "", mfrName, "A" + u }, del.get(0));
		// The prefix SAP_ covers both file kinds, so B appears in neither.
		assertTrue(rows(SAP, "SAP_", "B" + u).isEmpty());

		// Exported rows move from 0 to 20; B's pricer and B's deletion stay at 0 because they were
		// skipped.
		assertEquals(20, batchStatus(sent));
		assertEquals(0, batchStatus(noSap));
		assertEquals(20, one(PricerDeleted.class, deletedOf, withSap.getId()).getDeletedBatchStatus().intValue());
		assertEquals(0, one(PricerDeleted.class, deletedOf, withoutSap.getId()).getDeletedBatchStatus().intValue());
		// The newest SC_PRICER batch record, found by descending id; status 1 and an end time show
		// that the run closed its batch.
		SapInterfaceBatches batch = (SapInterfaceBatches) fixture.list("SELECT b FROM SapInterfaceBatches b WHERE b.interfaceName = 'SC_PRICER' ORDER BY b.id DESC").get(0);
		assertEquals(1, batch.getStatus().intValue());
		assertNotNull(batch.getEndTime());

		// the timer job does the same
		SalesCostPricer byTimer = pricer(withSap, "SG", 0, "1:2");
		runByTimer(MD + "SalesCostPricerToSapScheduleJob", () -> batchStatus(byTimer) == 20);
		assertEquals("SG", rows(SAP, "SAP_CRE_SC", "A" + u).stream().filter(r -> r[10].equals("1")).findFirst().get()[1]);
	}

	@Test
	public void rowLimitsTakeTheFirstRowsOnly() throws Exception {
		Material material = material("L", true);
		// Sets SAP_PART_NUMBER with native SQL rather than through the entity.
		fixture.execute("UPDATE MATERIAL SET SAP_PART_NUMBER = ?1 WHERE ID = ?2", "L" + u, material.getId());
		pricer(material, "ASIA", 0, "1:1");
		SalesCostPricer second = pricer(material, "ASIA", 0, "1:1");
		pricer(material, "ASIA", 0, "1:1");
		// A limit of one row takes the rows below the second one's id.
		salesCostPricerDAO.setRowLimit(1);
		assertEquals(second.getId().longValue(), salesCostPricerDAO.getMaxIDByRowLimit());
		salesCostPricerDAO.setRowLimit(0);
		// A limit of 0 gives 0 rather than an id.
		assertEquals(0, salesCostPricerDAO.getMaxIDByRowLimit());
		// Puts back a large limit after the checks, so later runs are not held at 0 rows.
		salesCostPricerDAO.setRowLimit(100000);
	}

	@Test
	public void scToSapSendsTheSalesCostFlagsThenThePricers() throws Exception {
		Material material = material("F", true);
		MaterialRegional regional = new MaterialRegional();
		regional.setMaterial(material);
		regional.setBizUnit(bizUnit("JP"));
		regional.setSalesCostFlag(true);
		// A flagged JP row; the flag file writes region, X for the true flag, manufacturer and
		// part.
		MaterialRegional flag = fixture.save(regional);
		SalesCostPricer pricer = pricer(material, "ASIA", 0, "10:1");

		nextSecond();
		// One run writes the flag file and the pricer file, and marks both rows 20.
		assertEquals(1, scToSap.executeTask());
		assertArrayEquals(new String[] { "JP", "X", "MFR" + u, "F" + u }, rows(SAP, "SAP_SC_FLAG", "F" + u).get(0));
		assertEquals(20, fixture.find(MaterialRegional.class, flag.getId()).getBatchStatus().intValue());
		assertEquals(20, batchStatus(pricer));

		regional = new MaterialRegional();
		regional.setMaterial(material);
		regional.setBizUnit(bizUnit("ASIA"));
		// A false flag for another region, sent by the timer, after which the flag file rows for F
		// number two.
		regional.setSalesCostFlag(false);
		MaterialRegional byTimer = fixture.save(regional);
		// This task names the bean through its IScheduleTask view; the other timer runs give a
		// bean name alone.
		runByTimer(MD + "ScToSapJob!" + IScheduleTask.class.getName(), () -> fixture.find(MaterialRegional.class, byTimer.getId()).getBatchStatus() == 20);
		assertEquals(2, rows(SAP, "SAP_SC_FLAG", "F" + u).size());
	}

	/**
	 * Writes the lines as UTF-8 into INBOUND, creating the folder first; the tests take a dropped
	 * file's disappearance from there as the sign that the job is done.
	 */
	private static File drop(String name, String... lines) throws Exception {
		INBOUND.mkdirs();
		File file = new File(INBOUND, name);
		Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
		return file;
	}

	@Test
	public void freeStockLoadMergesRowsAndRecordsErrors() throws Exception {
		// An existing row for P with quantity 1; the load must replace it with 10, and one() shows
		// it adds no second row.
		FreeStock old = new FreeStock();
		old.setMfr("MFR" + u);
		old.setFullMfrPartNumber("P" + u);
		old.setBizUnit("ASIA");
		old.setQty(1L);
		fixture.save(old);
		String first = "FREE_STORE_" + u + "_1.txt", second = "FREE_STORE_" + u + "_2.txt";
		// A valid P row, a blank line, a row with no part, a non-numeric quantity and a valid R
		// row; the test expects only P and R loaded and two error records for this file.
		drop(first, "MFR" + u + "|P" + u + "|ASIA|10", "", "MFR" + u + "||ASIA|5", "MFR" + u + "|Q" + u + "|ASIA|x", "MFR" + u + "|R" + u + "|ASIA|7");
		// Three columns instead of four: the whole file is recorded as one error with record "-1"
		// and nothing from it is loaded.
		File bad = drop(second, "MFR" + u + "|S" + u + "|ASIA");

		// Waits on the bad file only; the backup check at the end shows that both files were
		// handled.
		runByTimer(MD + "FreeStockScheduleJob", () -> !bad.exists());
		String stockOf = "SELECT f FROM FreeStock f WHERE f.fullMfrPartNumber = ?1";
		assertEquals(10L, one(FreeStock.class, stockOf, "P" + u).getQty().longValue());
		assertEquals(7L, one(FreeStock.class, stockOf, "R" + u).getQty().longValue());
		assertTrue(fixture.list("SELECT f FROM FreeStock f WHERE f.fullMfrPartNumber IN (?1, ?2)", "Q" + u, "S" + u).isEmpty());
		assertEquals(2, fixture.list("SELECT e FROM DataSyncError e WHERE e.fileName = ?1", first).size());
		assertEquals("-1", one(DataSyncError.class, "SELECT e FROM DataSyncError e WHERE e.fileName = ?1", second).getErrorRecord());
		assertTrue(new File(BACKUP, first).isFile() && new File(BACKUP, second).isFile());
	}

	@Test
	public void balanceQuantityUpdateStopsAtABadQuantity() throws Exception {
		// A and C start with quantity control 50; no pricer exists for B.
		SalesCostPricer first = pricer(material("A", true), "ASIA", 20), last = pricer(material("C", true), "ASIA", 20);
		String row = "ZINM|ASIA|MFR" + u + "|";
		// A garbage line and a header line precede the data; A gets 777, B's "abc" is rejected,
		// and C keeps 50, so processing ends at the bad row.
		File file = drop("SCP_BAL_QTY_" + u + ".txt", "garbage", "SC_TYP|REGION|MFR|MPN|QTY|6|7|8|9|10|11",
				row + "A" + u + "|777||||||", "", row + "B" + u + "|abc||||||", row + "C" + u + "|888||||||");

		runByTimer(MD + "SalesCostPricerBalQtyUpdateScheduleJob", () -> !file.exists());
		assertEquals(777L, fixture.find(SalesCostPricer.class, first.getId()).getQtyControl().longValue());
		assertNotNull(fixture.find(SalesCostPricer.class, first.getId()).getLastUpdatedOn());
		assertEquals(50L, fixture.find(SalesCostPricer.class, last.getId()).getQtyControl().longValue());
		// the blank line is passed over, the bad quantity is recorded
		assertTrue(one(DataSyncError.class, "SELECT e FROM DataSyncError e WHERE e.fileName = ?1", file.getName()).getErrorMessage().contains("\"abc\""));
	}

	@Test
	public void clearOfflineReportFilesDeletesOnlyFilesOlderThanSevenDays() throws Exception {
		File folder = new File("webquote/offline_reports");
		folder.mkdirs();
		File old = new File(folder, "old" + u + ".xlsx"), recent = new File(folder, "recent" + u + ".xlsx");
		// Milliseconds per day: 24 × 3600 × 1000 = 86,400,000.
		long day = 24L * 3600 * 1000;
		assertTrue(old.createNewFile() && recent.createNewFile());
		// Eight and six days old place the files on either side of the seven-day cutoff.
		assertTrue(old.setLastModified(System.currentTimeMillis() - 8 * day) && recent.setLastModified(System.currentTimeMillis() - 6 * day));

		// Done as soon as the old file is gone; the recent one must survive that same run.
		runByTimer(MD + "ClearOfflineReportfilesScheduleJob", () -> !old.exists());
		assertTrue(recent.exists());
	}
}
