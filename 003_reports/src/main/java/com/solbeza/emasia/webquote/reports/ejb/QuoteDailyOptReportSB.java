/*
 * Returns the raw rows for a daily QC output report. quoteDailyOutputSearch selects the QC name
 * and update time, as a tuple, for each quote item last updated by a QC user inside the criteria's
 * date range. The rows come back newest first.
 */
package com.solbeza.emasia.webquote.reports.ejb;

import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.QuoteItem;
import com.solbeza.emasia.webquote.quote.ejb.MaterialSB;
import com.solbeza.emasia.webquote.reports.vo.QuoteReportCriteria;
import com.solbeza.emasia.webquote.reports.vo.RFQBacklogReportVo;
import com.solbeza.emasia.webquote.user.ejb.UserSB;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.Tuple;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

@Stateless
@LocalBean
public class QuoteDailyOptReportSB {
	
	private static final Logger LOG = Logger.getLogger( QuoteDailyOptReportSB.class.getName() );
	
	public List<RFQBacklogReportVo>	rfqBacklogReportVo = new ArrayList<>();
	
	@EJB
	private UserSB userSB;	
	
	@EJB
	MaterialSB materialSB;
	
	@PersistenceContext(unitName = "Server_Source")
	EntityManager em;
	
	public List<RFQBacklogReportVo> getRfqBacklogReportVo() {
		return rfqBacklogReportVo;
	}

	public void setRfqBacklogReportVo(List<RFQBacklogReportVo> rfqBacklogReportVo) {
		this.rfqBacklogReportVo = rfqBacklogReportVo;
	}
	
	public List<Tuple> quoteDailyOutputSearch(QuoteReportCriteria criteria){
		
		CriteriaBuilder cb = em.getCriteriaBuilder();
		CriteriaQuery<Tuple> cq = cb.createTupleQuery();
		
		Root<QuoteItem> quoteItem  =   cq.from(QuoteItem.class);
		
		Expression<Date> lastQcUpdatedOn = quoteItem.get("lastQcUpdatedOn");
		Expression<BizUnit> bizUnit = quoteItem.get("quote").get("bizUnit");
				
		Predicate predicateLastUpdatedQcIsNotNull= cb.isNotNull(quoteItem.get("lastUpdatedQc"));
		Predicate predicateLastQcUpdatedOnIsNotNull = cb.isNotNull(quoteItem.get("lastQcUpdatedOn"));
		// The criteria's sent-out date bounds are applied to lastQcUpdatedOn, and both are
		// inclusive. Both bounds must be non-null, because getTime is called on them.
		Predicate predicateLastQcUpdatedOnIsGreaterThan = cb.greaterThanOrEqualTo(lastQcUpdatedOn, new Timestamp(criteria.getSentOutDateFrom().getTime()));
		Predicate predicateLastQcUpdatedOnIsLessThan = cb.lessThanOrEqualTo(lastQcUpdatedOn, new Timestamp(criteria.getSentOutDateTo().getTime()));
		// Business units and statuses are matched with IN against the criteria lists exactly as
		// given.
		Predicate predicateBizUnitIn = bizUnit.in(criteria.getBizUnits());
		Predicate status = quoteItem.get("status").in(criteria.getStatus());
		
		//stage
		Predicate stage = null;
		// An empty stage list produces a test for a null id in place of a stage filter.
		if(criteria.getStage() != null && criteria.getStage().size() != 0) {
			stage = quoteItem.get("stage").in(criteria.getStage());
		} else {
			stage = cb.isNull(quoteItem.get("id"));
		}
		
		//quoted by
		Predicate quotedBy = null;
		// The QC pricer text is used as a case-insensitive LIKE pattern with no wildcards added,
		// so only the exact name matches unless the user types % or _. Without it, a non-null id
		// check serves as a condition every row meets.
		if(criteria.getQcPricer() != null && !criteria.getQcPricer().equals("")) {
			quotedBy = cb.like(cb.lower(quoteItem.<String> get("lastUpdatedQcName")), criteria.getQcPricer().toLowerCase());
		}else{
			quotedBy = cb.isNotNull(quoteItem.get("id"));
		}
		
		//selection list
		cq.multiselect(quoteItem.get("lastUpdatedQcName"), quoteItem.get("lastQcUpdatedOn"));
		cq.where(cb.and(predicateBizUnitIn, predicateLastUpdatedQcIsNotNull, predicateLastQcUpdatedOnIsNotNull, predicateLastQcUpdatedOnIsGreaterThan, predicateLastQcUpdatedOnIsLessThan, quotedBy, status, stage));	 
	 	
	 	cq.orderBy(cb.desc(quoteItem.get("lastQcUpdatedOn")));
	 	Query query = em.createQuery(cq);
	 	
	 	List<Tuple> tuples = query.getResultList();
	 	
	 	return tuples;
	}	
}
