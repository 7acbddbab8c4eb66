/*
 * In-container test of SimplePricerUploadSB. Each test builds fresh master data, uploads template
 * rows through insertUploadOperater, and reads the pricers back by the key a template row carries,
 * checking their quantity breaks through Fixture.
 */
package com.solbeza.emasia.webquote.commodity.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solbeza.emasia.webquote.commodity.bean.PricerUploadParametersBean;
import com.solbeza.emasia.webquote.commodity.bean.PricerUploadTemplateBean;
import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.CostIndicator;
import com.solbeza.emasia.webquote.entity.Manufacturer;
import com.solbeza.emasia.webquote.entity.Material;
import com.solbeza.emasia.webquote.entity.Pricer;
import com.solbeza.emasia.webquote.entity.QuantityBreakPrice;
import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.it.Deployments;
import com.solbeza.emasia.webquote.it.Fixture;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;

import org.jboss.arquillian.container.test.api.Deployment;
import org.jboss.arquillian.junit.Arquillian;
import org.jboss.shrinkwrap.api.spec.EnterpriseArchive;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(Arquillian.class)
public class SimplePricerUploadSBTest {

	@Deployment
	public static EnterpriseArchive deployment() {
		return Deployments.ear(SimplePricerUploadSBTest.class);
	}

	@EJB(lookup = Deployments.GLOBAL + "WQ_EJB_Commodity/SimplePricerUploadSB")
	private SimplePricerUploadSB uploadSB;

	@EJB(lookup = Deployments.FIXTURE)
	private Fixture fixture;

	/**
	 * This User is never persisted, so the uploader has id 0.
	 */
	private final User user = new User();
	private Manufacturer manufacturer;
	private Material material;
	private BizUnit bizUnit;
	private CostIndicator costIndicator;

	@Before
	public void masterData() {
		// The nanoTime key makes every name unique, so rows from earlier tests or runs cannot
		// match these lookups.
		String key = Long.toString(System.nanoTime());
		manufacturer = new Manufacturer();
		manufacturer.setName("MFR" + key);
		material = new Material();
		material.setManufacturer(manufacturer);
		material.setFullMfrPartNumber("PART" + key);
		bizUnit = new BizUnit();
		bizUnit.setName("BU" + key);
		costIndicator = new CostIndicator();
		costIndicator.setName("CI" + key);
		fixture.persist(manufacturer, material, bizUnit, costIndicator);
	}

	/**
	 * Breaks and prices are comma lists paired by position: "1,100" with "2.5,2.0" gives break 1
	 * at 2.5 and break 100 at 2.0.
	 */
	private PricerUploadTemplateBean row(int line, String qed, String validity, String breaks, String prices) {
		PricerUploadTemplateBean row = new PricerUploadTemplateBean();
		row.setLineSeq(line);
		row.setMaterial(material);
		row.setRegion(bizUnit.getName());
		row.setCostIndicator(costIndicator.getName());
		row.setQuotationEffectiveDate(qed);
		row.setValidity(validity);
		row.setQuantityBreaks(breaks.split(","));
		row.setQuantityBreakPrices(prices.split(","));
		return row;
	}

	private int[] upload(PricerUploadTemplateBean... rows) {
		// Ten counters that the bean fills in; the tests read index 8 as pricers inserted and
		// index 9 as pricers updated.
		int[] countArr = new int[10];
		uploadSB.insertUploadOperater(Arrays.asList(rows), "SimplePricer", user, Arrays.asList(manufacturer), countArr,
				new PricerUploadParametersBean());
		return countArr;
	}

	private String breaks(Pricer pricer) {
		StringBuilder text = new StringBuilder();
		// Joins the breaks in ascending order as "break@price" pairs; a pricer with no breaks
		// gives an empty string.
		for (Object qbp : fixture.list("select q from QuantityBreakPrice q where q.materialDetail.id = ?1 order by q.quantityBreak", pricer.getId())) {
			text.append(((QuantityBreakPrice) qbp).getQuantityBreak()).append('@').append(((QuantityBreakPrice) qbp).getQuantityBreakPrice()).append(' ');
		}
		return text.toString().trim();
	}

	@Test
	public void newKeysAreInsertedExistingOnesUpdatedWithTheirBreaksAndABadRowIsSkipped() {
		// Row 2's validity "x" is rejected, so only rows 1 and 3 are inserted; row 3 has no
		// effective date.
		int[] counts = upload(row(1, "01/03/2030", "9", "1,100", "2.5,2.0"), row(2, "01/04/2030", "x", "1", "1"),
				row(3, "", "30", "1", "3"));
		assertEquals(2, counts[8]);
		assertEquals(0, counts[9]);

		Pricer dated = uploadSB.getPricerByComponentKey(row(0, "01/03/2030", "", "", ""));
		SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
		assertEquals("01/03/2030", day.format(dated.getDisplayQuoteEffDate()));
		// The end date is 01/03 plus the validity of 9 days, which is 10/03.
		assertEquals("10/03/2030", day.format(dated.getQuotationEffectiveTo()));
		assertEquals(bizUnit.getName(), dated.getBizUnitBean().getName());
		assertEquals(costIndicator.getId(), dated.getCostIndicator().getId());
		assertEquals("1@2.5 100@2.0", breaks(dated));
		Pricer undated = uploadSB.getPricerByComponentKey(row(0, "", "", "", ""));
		assertNull(undated.getDisplayQuoteEffDate());
		// Nothing was saved under the rejected row's key.
		assertNull(uploadSB.getPricerByComponentKey(row(0, "01/04/2030", "", "", "")));

		// The same keys again: both count as updates, and the dated pricer keeps its id. Its old
		// breaks at 1 and 100 are replaced, not merged, by a single break of 10 at 1.5.
		counts = upload(row(4, "01/03/2030", "9", "10", "1.5"), row(5, "", "30", "5,50", "3,2"));
		assertEquals(0, counts[8]);
		assertEquals(2, counts[9]);
		assertEquals(dated.getId(), uploadSB.getPricerByComponentKey(row(0, "01/03/2030", "", "", "")).getId());
		assertEquals("10@1.5", breaks(dated));
		assertEquals("5@3.0 50@2.0", breaks(undated));

		// A price that does not parse rejects the whole row: no update is counted, and neither the
		// breaks nor the end date derived from the validity change.
		counts = upload(row(6, "01/03/2030", "30", "1,2", "1,x"));
		assertEquals(0, counts[9]);
		assertEquals("10@1.5", breaks(dated));
		assertEquals("10/03/2030", day.format(uploadSB.getPricerByComponentKey(row(0, "01/03/2030", "", "", "")).getQuotationEffectiveTo()));
	}

	@Test
	public void overlappingRangesAreFoundAndRemovedPricersTakeTheirBreaksAlong() {
		// This gives the ranges 01/03 to 10/03 and 20/03 to 25/03.
		upload(row(1, "01/03/2030", "9", "1", "2"), row(2, "20/03/2030", "5", "1", "2"));
		PricerUploadTemplateBean first = row(0, "01/03/2030", "", "", "");
		first.setPricer(uploadSB.getPricerByComponentKey(first));
		PricerUploadTemplateBean second = row(0, "20/03/2030", "", "", "");
		second.setPricer(uploadSB.getPricerByComponentKey(second));

		// 10/03 plus 10 days reaches 20/03, touching the first range's end and the second range's
		// start, so both count as overlaps: both ends are inclusive.
		List<Pricer> overlaps = uploadSB.getAllOverLapSimplePricers(row(0, "10/03/2030", "10", "", ""), null);
		assertEquals(2, overlaps.size());
		// The second argument leaves out the pricer with that id.
		overlaps = uploadSB.getAllOverLapSimplePricers(row(0, "10/03/2030", "10", "", ""), second.getPricer().getId());
		assertEquals(1, overlaps.size());
		assertEquals(first.getPricer().getId(), overlaps.get(0).getId());
		// 11/03 to 19/03 falls in the gap between the ranges and finds nothing.
		assertTrue(uploadSB.getAllOverLapSimplePricers(row(0, "11/03/2030", "8", "", ""), null).isEmpty());

		int[] counts = new int[10];
		// The remover adds to the counter rather than resetting it: 1 plus the two pricers removed
		// gives 3.
		counts[3] = 1;
		uploadSB.removeOnlyPricerOperater(Arrays.asList(first, second), "SimplePricer", user, counts);
		assertEquals(3, counts[3]);
		assertNull(uploadSB.getPricerByComponentKey(first));
		// The detached pricers keep their ids, so their breaks can still be queried, and none are
		// left.
		assertEquals("", breaks(first.getPricer()));
		assertEquals("", breaks(second.getPricer()));
	}
}
