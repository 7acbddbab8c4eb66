/*
 * In-container test of PromotionItemSB. It creates BizUnits with promotion items at chosen
 * sequences and checks the next sequence, item counts, ordering, neighbour swaps and deletion,
 * each within one BizUnit.
 */
package com.solbeza.emasia.webquote.commodity.ejb;

import static org.junit.Assert.assertEquals;

import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.PromotionItem;
import com.solbeza.emasia.webquote.it.Deployments;
import com.solbeza.emasia.webquote.it.Fixture;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;

import org.jboss.arquillian.container.test.api.Deployment;
import org.jboss.arquillian.junit.Arquillian;
import org.jboss.shrinkwrap.api.spec.EnterpriseArchive;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(Arquillian.class)
public class PromotionItemSBTest {

	@Deployment
	public static EnterpriseArchive deployment() {
		return Deployments.ear(PromotionItemSBTest.class);
	}

	@EJB(lookup = Deployments.GLOBAL + "WQ_EJB_Commodity/PromotionItemSB")
	private PromotionItemSB promotionItemSB;

	@EJB(lookup = Deployments.FIXTURE)
	private Fixture fixture;

	/**
	 * A nanoTime suffix keeps names unique across runs on the same database. The merged copy is
	 * kept because the items must point at the saved BizUnit.
	 */
	private BizUnit bizUnit(String name, int... sequences) {
		BizUnit bizUnit = new BizUnit();
		bizUnit.setName(name + System.nanoTime());
		bizUnit = fixture.save(bizUnit);
		for (int sequence : sequences) {
			PromotionItem item = new PromotionItem();
			item.setSequence(sequence);
			item.setBizUnit(bizUnit);
			promotionItemSB.createPromoItem(item);
		}
		return bizUnit;
	}

	private List<Integer> sequences(BizUnit bizUnit) {
		List<Integer> sequences = new ArrayList<Integer>();
		for (PromotionItem item : promotionItemSB.getAllPromotionItem(bizUnit)) {
			sequences.add(item.getSequence());
		}
		return sequences;
	}

	@Test
	public void itemsOfOneBizUnitKeepTheirSequenceSwapWithNeighboursAndAreDeleted() {
		BizUnit empty = bizUnit("EMPTY");
		// A BizUnit with no items gets 1 as its next sequence.
		assertEquals(1, (int) promotionItemSB.getMaxSeqNum(empty));
		assertEquals(0, (int) promotionItemSB.getPromoItemNum(empty));

		BizUnit bizUnit = bizUnit("PROMO", 5, 3, 7);
		// Another BizUnit's item at 50 must not leak in: the next sequence stays 8 (the highest,
		// 7, plus 1), not 51.
		bizUnit("OTHER", 50);
		assertEquals(8, (int) promotionItemSB.getMaxSeqNum(bizUnit));
		assertEquals(3, (int) promotionItemSB.getPromoItemNum(bizUnit));
		// Items come back in descending sequence order.
		assertEquals("[7, 5, 3]", sequences(bizUnit).toString());

		Long five = promotionItemSB.getPromoItemBySeq(5, bizUnit).getId();
		Long seven = promotionItemSB.getPromoItemBySeq(7, bizUnit).getId();
		// Up swaps with the next higher existing sequence, 7, skipping the unused 6; at the top,
		// up at 7 changes nothing.
		promotionItemSB.upPromoItem(5, bizUnit);
		assertEquals(five, promotionItemSB.getPromoItemBySeq(7, bizUnit).getId());
		assertEquals(seven, promotionItemSB.getPromoItemBySeq(5, bizUnit).getId());
		promotionItemSB.upPromoItem(7, bizUnit);
		assertEquals(five, promotionItemSB.getPromoItemBySeq(7, bizUnit).getId());

		Long three = promotionItemSB.getPromoItemBySeq(3, bizUnit).getId();
		// Down at the lowest sequence changes nothing. Down at 5, which now holds the item first
		// created at 7, swaps it with 3.
		promotionItemSB.downPromoItem(3, bizUnit);
		assertEquals(three, promotionItemSB.getPromoItemBySeq(3, bizUnit).getId());
		promotionItemSB.downPromoItem(5, bizUnit);
		assertEquals(seven, promotionItemSB.getPromoItemBySeq(3, bizUnit).getId());
		assertEquals(three, promotionItemSB.getPromoItemBySeq(5, bizUnit).getId());

		// Sequences are not renumbered after a delete: 5 and 3 remain, and the next sequence is 6.
		promotionItemSB.deletePromoItem(promotionItemSB.getPromoItemBySeq(7, bizUnit));
		assertEquals("[5, 3]", sequences(bizUnit).toString());
		assertEquals(6, (int) promotionItemSB.getMaxSeqNum(bizUnit));
	}
}
