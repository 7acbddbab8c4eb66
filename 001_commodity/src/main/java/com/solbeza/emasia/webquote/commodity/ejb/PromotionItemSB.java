/*
 * Stateless session bean that stores, reads and reorders the promotion items of one business unit,
 * each carrying a sequence number within that unit. Every lookup is scoped by the bizUnit
 * parameter, and lists come back highest sequence first, so the first element is the top item. New
 * items take the next free number from getMaxSeqNum. downPromoItem and upPromoItem move an item
 * one place by swapping sequence numbers with its neighbour below or above.
 */
package com.solbeza.emasia.webquote.commodity.ejb;

import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.PromotionItem;

import java.util.List;
import java.util.logging.Logger;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class PromotionItemSB {

	@PersistenceContext(unitName = "Server_Source")
	private EntityManager em;
	private static Logger log = Logger.getLogger(PromotionItemSB.class.getName());

	/**
	 * JPQL texts for the queries below; the two neighbour queries sort so that their first row is
	 * the closest sequence on that side.
	 */
	String findBySeq = "select a from PromotionItem a where a.sequence=:sequence and a.bizUnit=:bizUnit";
	String findNextBySeq = "select a from PromotionItem a  where a.sequence<:sequence and a.bizUnit=:bizUnit order by a.sequence DESC";
	String findPrevBySeq = "select a from PromotionItem a  where a.sequence>:sequence and a.bizUnit=:bizUnit order by a.sequence ASC";
	String findAll = "select a from PromotionItem a where a.bizUnit=:bizUnit order by a.sequence desc";

	public void updatePromoItem(PromotionItem promoItem) {
		log.fine("PromotionItemSB | updatePromoItem");
		em.merge(promoItem);
	}

	public void createPromoItem(PromotionItem promoItem) {
		log.fine("PromotionItemSB | createPromoItem");
		em.persist(promoItem);
	}

	public void deletePromoItem(PromotionItem promoItem) {
		log.fine("PromotionItemSB | deletePromoItem");
		// remove needs a managed instance, so a detached item is merged first; flush sends the
		// delete to the database before the method returns.
		em.remove(em.merge(promoItem));
		em.flush();
	}

	public Integer getMaxSeqNum(BizUnit bizUnit) {
		log.fine("PromotionItemSB | getMaxSeqNum");
		// The list is sorted by sequence descending, so element 0 holds the highest number:
		// sequences 5, 3, 1 give 6, and an empty unit gives 1.
		List<PromotionItem> list = getAllPromotionItem(bizUnit);
		if (list != null && list.size() > 0) {
			PromotionItem proItem = list.get(0);
			return proItem.getSequence() + 1;
		} else {
			return 1;
		}
	}

	@SuppressWarnings("unchecked")
	public List<PromotionItem> getAllPromotionItem(BizUnit bizUnit) {
		log.fine("PromotionItemSB | getAllPromotionItem");
		List<PromotionItem> list = null;
		Query query = em.createQuery(findAll);
		query.setParameter("bizUnit", bizUnit);
		list = query.getResultList();
		return list;
	}

	public PromotionItem getPromoItemBySeq(int seq, BizUnit bizUnit) {
		log.fine("PromotionItemSB | getPromoItemBySeq");
		Query query = em.createQuery(findBySeq);
		query.setParameter("sequence", seq);
		query.setParameter("bizUnit", bizUnit);
		// getSingleResult throws if no item, or more than one, has this sequence in the unit.
		return (PromotionItem) query.getSingleResult();
	}

	public PromotionItem getNextPromoItemBySeq(int seq, BizUnit bizUnit) {
		log.fine("PromotionItemSB | getNextPromoItemBySeq");
		Query query = em.createQuery(findNextBySeq);
		query.setParameter("sequence", seq);
		query.setParameter("bizUnit", bizUnit);
		// The full list is read only to test for a neighbour, since getSingleResult would throw on
		// no rows; the query is then rerun limited to its first row, the nearest lower sequence.
		List results = query.getResultList();
		if (results == null || results.size() == 0) {
			return null;
		}
		query.setFirstResult(0).setMaxResults(1);
		return (PromotionItem) query.getSingleResult();
	}

	public PromotionItem getPrevPromoItemBySeq(int seq, BizUnit bizUnit) {
		log.fine("PromotionItemSB | getPrevPromoItemBySeq");
		Query query = em.createQuery(findPrevBySeq);
		query.setParameter("sequence", seq);
		query.setParameter("bizUnit", bizUnit);
		// Same pattern as getNextPromoItemBySeq, but the ascending order makes the first row the
		// nearest higher sequence.
		List results = query.getResultList();
		if (results == null || results.size() == 0) {
			return null;
		}
		query.setFirstResult(0).setMaxResults(1);
		return (PromotionItem) query.getSingleResult();
	}

	public Integer getPromoItemNum(BizUnit bizUnit) {
		log.fine("PromotionItemSB | getPromoItemNum");
		int count = 0;
		List<PromotionItem> promoItemList = this.getAllPromotionItem(bizUnit);
		if (promoItemList != null) {
			count = promoItemList.size();
		}

		return count;
	}

	public void downPromoItem(int seq, BizUnit bizUnit) {
		log.fine("PromotionItemSB downPromoItem");
		PromotionItem nextP = this.getNextPromoItemBySeq(seq, bizUnit);
		if (nextP == null) {
			return;
		}
		PromotionItem curP = this.getPromoItemBySeq(seq, bizUnit);
		// Swaps numbers with the nearest lower item: current 5 and next 3 become 3 and 5; at the
		// lowest item nothing changes.
		int tempSep = curP.getSequence();
		curP.setSequence(nextP.getSequence());
		nextP.setSequence(tempSep);
		updatePromoItem(nextP);
		updatePromoItem(curP);
	}

	public void upPromoItem(int seq, BizUnit bizUnit) {
		log.fine("PromotionItemSB upPromoItem");
		PromotionItem preP = this.getPrevPromoItemBySeq(seq, bizUnit);
		if (preP == null) {
			return;
		}
		PromotionItem curP = this.getPromoItemBySeq(seq, bizUnit);
		int tempSep = curP.getSequence();
		curP.setSequence(preP.getSequence());
		preP.setSequence(tempSep);
		updatePromoItem(preP);
		updatePromoItem(curP);
	}
}
