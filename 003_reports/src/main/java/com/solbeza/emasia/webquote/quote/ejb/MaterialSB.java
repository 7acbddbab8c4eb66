/*
 * Looks up materials for the part master enquiry by an optional manufacturer name and an optional
 * part number prefix. The count query and the page query are built from one shared where clause
 * and bound by one helper, so both always apply the same filter.
 */
package com.solbeza.emasia.webquote.quote.ejb;

import com.solbeza.emasia.webquote.entity.Material;
import com.solbeza.emasia.webquote.quote.vo.PartMasterCriteria;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Materials: the part master enquiry by manufacturer name and part number prefix.
 */
@Stateless
@LocalBean
public class MaterialSB {

	@PersistenceContext(unitName = "Server_Source")
	EntityManager em;

	/**
	 * Each condition is skipped when its parameter is null, so empty criteria match every
	 * material.
	 */
	private static final String WHERE = " from Material m where (:mfr is null or m.manufacturer.name = :mfr) and (:part is null or m.fullMfrPartNumber like :part)";

	private <T> TypedQuery<T> bind(TypedQuery<T> query, PartMasterCriteria c) {
		// The part number is bound as a LIKE prefix, so 'ABC' becomes 'ABC%'. A null part number
		// stays null, which skips its condition.
		return query.setParameter("mfr", c.getMfr()).setParameter("part", c.getPartNumber() == null ? null : c.getPartNumber() + "%");
	}

	public int partMasterEnquiryCount(PartMasterCriteria criteria) {
		return bind(em.createQuery("select count(m)" + WHERE, Long.class), criteria).getSingleResult().intValue();
	}

	/** The page of criteria.start, criteria.end rows long, by id. */
	public List<Material> partMasterEnquiry(PartMasterCriteria criteria, boolean all) {
		// end is used as a row count, not an end index; a negative end is clamped to zero rows.
		return bind(em.createQuery("select m" + WHERE + " order by m.id", Material.class), criteria)
				.setFirstResult(criteria.getStart()).setMaxResults(Math.max(criteria.getEnd(), 0)).getResultList();
	}

	public Material findMaterialByPK(Long id) {
		return em.find(Material.class, id);
	}
}
