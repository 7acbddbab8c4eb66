/*
 * Builds the quote cycle time report. quoteCycleTmeSearch builds a JPA criteria query over quote
 * items, joined to their quote, team, requested manufacturer and product group, and calls
 * populateCriteria to add the filters. It then runs the query, re-sorts the rows in memory and
 * hands them to convertReportBean, which turns each item into a report row of strings and flags.
 * The EntityManager and UserSB are injected by the container, and the rows are returned to the
 * caller rather than stored in rfqBacklogReportVo.
 */
package com.solbeza.emasia.webquote.reports.ejb;

import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.DataAccess;
import com.solbeza.emasia.webquote.entity.Manufacturer;
import com.solbeza.emasia.webquote.entity.ProductGroup;
import com.solbeza.emasia.webquote.entity.Quote;
import com.solbeza.emasia.webquote.entity.QuoteItem;
import com.solbeza.emasia.webquote.entity.Team;
import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.masterData.util.DateUtils;
import com.solbeza.emasia.webquote.quote.ejb.MaterialSB;
import com.solbeza.emasia.webquote.reports.vo.QuoteReportCriteria;
import com.solbeza.emasia.webquote.reports.vo.RFQBacklogReportVo;
import com.solbeza.emasia.webquote.user.ejb.UserSB;
import com.solbeza.emasia.webquote.utilities.util.QuoteUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

@Stateless
@LocalBean
public class QuoteCycleReportSB {
	private static final Logger LOG = Logger.getLogger( QuoteCycleReportSB.class.getName() );

	public List<RFQBacklogReportVo>	rfqBacklogReportVo = new ArrayList<>();
		
	@PersistenceContext(unitName = "Server_Source")
	EntityManager em;
	
	@EJB
	UserSB userSB;
	
	@EJB
	MaterialSB materialSB;
	
	public List<RFQBacklogReportVo> getRfqBacklogReportVo() {
		return rfqBacklogReportVo;
	}

	public void setRfqBacklogReportVo(List<RFQBacklogReportVo> rfqBacklogReportVo) {
		this.rfqBacklogReportVo = rfqBacklogReportVo;
	}

	/**
	 * Maps each quote item to one report row, so the output list has the same size and order as
	 * qitemLst.
	 */
	private List<RFQBacklogReportVo> convertReportBean(List<QuoteItem> qitemLst, List<User> qcps) {
		LOG.info( "Convert to Quote Cycle Time report." );

		List<RFQBacklogReportVo> qvoLst = new ArrayList<>();
		
		for(QuoteItem qi : qitemLst) {
			RFQBacklogReportVo rVo = new RFQBacklogReportVo();
			
			//Sort option: Quote Number
			rVo.setSolbezaQuotedN(qi.getQuoteNumber());
		
			// Stage must be non-null, because equalsIgnoreCase is called on it directly. Stage and
			// Quoted are both "1" only for FINISH, Invalid is "1" only for INVALID, and every
			// other stage gives "0".
			if(qi.getStage().equalsIgnoreCase("FINISH")) {
				rVo.setStage("1");
			} else {
				rVo.setStage("0");
			}
			
			if (qi.getStage().equalsIgnoreCase("FINISH")) {
				rVo.setQuoted("1");
			} else {
				rVo.setQuoted("0");
			}
			
			if (qi.getStage().equalsIgnoreCase("INVALID")) {
				rVo.setInvalid("1");
			} else {
				rVo.setInvalid("0");
			}
			
			// Status may be null, so it is checked first: RIT sets the internal transfer flag and
			// SQ sets the system quote flag.
			if(qi.getStatus()!=null && qi.getStatus().equalsIgnoreCase("RIT")) {
				rVo.setInternalTransfer("1");
			} else {
				rVo.setInternalTransfer("0");
			}
			
			if(qi.getStatus()!=null && qi.getStatus().equalsIgnoreCase("SQ")) {
				rVo.setSystemQuote("1");
			} else {
				rVo.setSystemQuote("0");
			}
			
			// Numeric fields are left unset, not set to "0", when the source value is null.
			if (qi.getQuotedPrice()!=null) {
				rVo.setQuotedPrice(String.valueOf(qi.getQuotedPrice()));
			}
			
			if (qi.getCost()!=null) {
				rVo.setCost(String.valueOf(qi.getCost()));
			}		
		
			if(qi.getQuotedQty()!=null) {
				rVo.setSolbezaQuotedQty(String.valueOf(qi.getQuotedQty()));
			}
			
			//Quote Cycle Time
			if(qi.getQuote()!=null && qi.getSubmissionDate()!=null) {						
				// Upload time is the item's submission date, filled in only when the item has a
				// quote.
				rVo.setUploadTime(DateUtils.formateDate2String(qi.getSubmissionDate(), "dd/MM/yyyy HH:mm:ss"));
			}
			
			if(qi.getSentOutTime()!=null) {
				rVo.setSentOutTime(DateUtils.formateDate2String(qi.getSentOutTime(), "dd/MM/yyyy HH:mm:ss"));
			}
			
			if(qi.getQuote()!=null && qi.getQuote().getSales()!=null && qi.getQuote().getSales().getName()!=null) {
				rVo.setSalemanName(qi.getQuote().getSales().getName());
			}
			
			if(qi.getQuote()!=null && qi.getQuote().getTeam()!=null) {
				rVo.setTeam(qi.getQuote().getTeam().getName());
			}
			
			// The manufacturer name is copied only when a requested part number is also present.
			if(qi.getRequestedPartNumber()!=null && qi.getRequestedMfr() !=null && qi.getRequestedMfr().getName()!=null) {
				rVo.setMfrName(qi.getRequestedMfr().getName());
			}
			
			if(qi.getRequestedQty()!=null) {
				rVo.setRequiredQty(String.valueOf(qi.getRequestedQty()));
			}
			
			if(qi.getTargetResale()!= null) {
				rVo.setTargetResales(String.valueOf(qi.getTargetResale()));
			}
			
			rVo.setQuoteType(qi.getQuoteType());
			rVo.setCostIndicator(qi.getCostIndicator());
			rVo.setStatus(qi.getStatus());
			rVo.setCustomerName(qi.getSoldToCustomerFullName());
			rVo.setSolbezaQuotedPN(qi.getQuotedPartNumber());
			rVo.setEnquirySegment(qi.getEnquirySegment());
			rVo.setFirstRFQCode(qi.getFirstRfqCode());
			rVo.setRevertVersion(qi.getRevertVersion());
			rVo.setQcPricer(qi.getLastUpdatedQcName());

			/**
			* Add Quoted Amount
			*/
			
			if(qi.getQuotedPrice()!=null && qi.getQuotedQty()!=null){
				// Amount is price times quoted quantity, rounded to five decimals: 1.234567 × 3 =
				// 3.703701, times 100000 is 370370.1, which rounds to 370370 and divides back to
				// 3.7037.
				double quotedAmount = qi.getQuotedPrice()*qi.getQuotedQty();
				
				//5 decimals only
				quotedAmount = Math.round(quotedAmount * 100000.0) / 100000.0;				
				rVo.setQuotedAmount(String.valueOf(quotedAmount));
			}
					
			if(qi.getQuote()!=null && qi.getSentOutTime()!=null && qi.getSubmissionDate()!=null) {
				// Response time needs both the submission time and the sent-out time.
				// QuoteUtil.getDiffInhoursNoWeekends gives the hours, and QuoteUtil.getDay turns
				// them into days.
				int newResponseTime = QuoteUtil.getDiffInhoursNoWeekends(qi.getSubmissionDate(), qi.getSentOutTime());
				
				rVo.setResponseTime(String.valueOf(newResponseTime));
				
				int newWorkDays = QuoteUtil.getDay(newResponseTime);
				rVo.setResponseTimebyDay(String.valueOf(newWorkDays));
				
				// Each bucket includes its upper bound: 5 days gives 0-5, 6 to 10 give 5-10, 11 to
				// 20 give 10-20, and 21 or more give >20.
				if(newWorkDays<=5) {
					rVo.setResponseTimegpgidays(String.valueOf("0-5"));
				} else if(newWorkDays<=10) {
					rVo.setResponseTimegpgidays(String.valueOf("5-10"));
				} else if(newWorkDays<=20) {
					rVo.setResponseTimegpgidays(String.valueOf("10-20"));
				} else {
					rVo.setResponseTimegpgidays(String.valueOf(">20"));
				}						
			}		
				
			// Aq is Yes only for status AQ in any letter case; a null status gives No.
			if (qi.getStatus() != null){
				if (qi.getStatus().equalsIgnoreCase("AQ")){
					rVo.setAq("Yes");
				} else {
					rVo.setAq("No");					
				}
			} else {
				rVo.setAq("No");
			}
			
			// FirstRFQ is Yes when the quote number equals the first RFQ code, ignoring case; with
			// no quote number it stays unset.
			if(qi.getQuoteNumber()!=null){
				if (qi.getQuoteNumber().equalsIgnoreCase(qi.getFirstRfqCode())){
					rVo.setFirstRFQ("Yes");
				} else {
					rVo.setFirstRFQ("No");
				}
			}
			
			qvoLst.add(rVo);				
		}
		
		return qvoLst;
	}
	
	/**
	 * Returns the converted rows for every match; no maximum row count is set, so nothing is cut
	 * off.
	 */
	public List<RFQBacklogReportVo> quoteCycleTmeSearch(QuoteReportCriteria criteria, List<BizUnit> bizUnits) {

		LOG.info( "Quote cycle time search begin..." );
		CriteriaBuilder cb = em.getCriteriaBuilder();
		
		// Criteria Query
		CriteriaQuery<QuoteItem> c = cb.createQuery(QuoteItem.class);
		Root<QuoteItem> quoteItem = c.from(QuoteItem.class);

		Join<QuoteItem, ProductGroup> productGroup = quoteItem.join("productGroup2", JoinType.LEFT);
		// The quote join is inner, so items without a quote are dropped. The other joins are left
		// outer, so items missing a product group, team or manufacturer are kept.
		Join<QuoteItem, Quote> quote = quoteItem.join("quote");
		Join<Quote, Team> team = quote.join("team", JoinType.LEFT);
		Join<QuoteItem, Manufacturer> manufacturer = quoteItem.join("requestedMfr", JoinType.LEFT);

		// The in-memory sort below replaces this database order.
		c.orderBy(cb.desc(quoteItem.get("quoteNumber")));
		
		populateCriteria(bizUnits, c, criteria, quoteItem, productGroup, quote, team, manufacturer);

		// Criteria Parameters	
		TypedQuery<QuoteItem> q = em.createQuery(c);
		
		// Pagination
		q.setFirstResult(0);
		
		List<QuoteItem> searchResult = q.getResultList();

		//Sort
		Collections.sort( searchResult, new Comparator<QuoteItem>() {
			@Override
			public int compare( QuoteItem lhs, QuoteItem rhs ) {
				// Final order is parent quote id descending, then item id descending within a
				// quote, so items of the newest quote come first.
				return lhs.getQuote().getId() != rhs.getQuote().getId() ?
						(int) (rhs.getQuote().getId() - lhs.getQuote().getId()) :
							(int) (rhs.getId() - lhs.getId());
			}
		});
				
		LOG.info("size:" + searchResult.size());
		
		// Role names
		String[] roleNameList = { "ROLE_QC_PRICING", "ROLE_QCP_MANAGER" };
		// Looks up the users holding either QC pricing role in the given business units and passes
		// them to the converter.
		List<User> qcps = userSB.findAllQcpsForReports(roleNameList, bizUnits);

		List<RFQBacklogReportVo> vos = new ArrayList<>();
		vos = convertReportBean(searchResult, qcps);	

		LOG.info( "Quote cycle time search ended.");
		return vos;
	}	
	
	/**
	 * Collects one predicate per active filter and ANDs them into the where clause. A null or
	 * empty filter value adds nothing, except for stage.
	 */
	private void populateCriteria(List<BizUnit> bizUnits, CriteriaQuery c, QuoteReportCriteria criteria, Root<QuoteItem> quoteItem, Join<QuoteItem, ProductGroup> productGroup, Join<QuoteItem, Quote> quote, Join<Quote, Team> team, Join<QuoteItem, Manufacturer> manufacturer ) {
		CriteriaBuilder cb = em.getCriteriaBuilder();

		List<Predicate> criterias = new ArrayList<Predicate>();

		// Restricts results to quotes whose business unit is in the list; a null or empty list
		// leaves business units open.
		if (bizUnits != null && bizUnits.size() > 0) {
			CriteriaBuilder.In<BizUnit> inBizUnit = cb.in(quote.get("bizUnit"));
			for(BizUnit bizUnit: bizUnits){
				inBizUnit.value(bizUnit);
			}
			criterias.add(inBizUnit);
		}

		// stage
		if (criteria.getStage() != null && criteria.getStage().size() != 0) {
			List<Predicate> predicates = new ArrayList<>();
			for (String stage: criteria.getStage()) {
				Predicate predicate = cb.like(quoteItem.<String> get("stage"), stage);
				predicates.add(predicate);
			}
			criterias.add(cb.or(predicates.toArray(new Predicate[0])));
		} else {
			Predicate predicate = cb.like(quoteItem.<String> get("stage"), "");
			criterias.add(predicate);
		}

		//Team
		if (criteria.getsTeam() != null && !criteria.getsTeam().equals("")) {
			// Team and manufacturer must match the whole name, ignoring case. Because of the left
			// joins, items with no team or manufacturer fail these tests.
			criterias.add(cb.equal(cb.upper(team.<String> get("name")), criteria.getsTeam().toUpperCase()));
		}

		// Manufacturer
		if (criteria.getsMfr() != null && !criteria.getsMfr().equals("")) {
			criterias.add(cb.equal(cb.upper(manufacturer.<String> get("name")),	criteria.getsMfr().toUpperCase()));
		}

		// Sent out date
		if (criteria.getSentOutDateFrom() != null) {
			// Both sent-out bounds are inclusive, and either can be given alone.
			criterias.add(cb.greaterThanOrEqualTo(quoteItem.<Date> get("sentOutTime"), criteria.getSentOutDateFrom()));
		}

		if (criteria.getSentOutDateTo() != null) {
			criterias.add(cb.lessThanOrEqualTo(quoteItem.<Date> get("sentOutTime"), criteria.getSentOutDateTo()));
		}

		//Qc Pricer
		if (!QuoteUtil.isEmpty(criteria.getQcPricer())) {
			// The QC pricer filter matches a case-insensitive substring of the last updating QC
			// name.
			criterias.add( cb.like( cb.upper( quoteItem.<String> get( "lastUpdatedQcName" ) ), "%" + criteria.getQcPricer().toUpperCase() + "%" ) );
		}

		// Data accesses
		if (criteria.getDataAccesses() != null && criteria.getDataAccesses().size() != 0) {
			List<Predicate> dataAccessPredicates = new ArrayList<>();
			
			for (DataAccess dataAccess: criteria.getDataAccesses()) {
				List<Predicate> accessPredicates = new ArrayList<>();

				if (dataAccess.getManufacturer() != null) {
					Predicate predicate = cb.equal(manufacturer.get("id"), dataAccess.getManufacturer().getId());
					accessPredicates.add(predicate);
				}
				if (dataAccess.getMaterialType() != null) {
					Predicate predicate = cb.equal(quoteItem.get("materialTypeId"),	dataAccess.getMaterialType().getName());
					accessPredicates.add(predicate);
				}
				if (dataAccess.getProgramType() != null) {
					Predicate predicate = cb.equal(quoteItem.get("programType"), dataAccess.getProgramType().getName());
					accessPredicates.add(predicate);
				}
				if (dataAccess.getProductGroup() != null) {
					Predicate predicate = cb.equal(productGroup.get("id"), dataAccess.getProductGroup().getId() );
					Predicate predicate2 = cb.isNull(productGroup);
					accessPredicates.add(cb.or(predicate, predicate2));
				}
				if (dataAccess.getTeam() != null) {
					Predicate predicate = cb.equal(team.get("name"), dataAccess.getTeam().getName() );
					Predicate predicate2 = cb.isNull(team);
					accessPredicates.add(cb.or(predicate, predicate2));
				}

				// An entry with nothing set makes the whole OR true, so the data access filter
				// then excludes nothing.
				if (accessPredicates.size() == 0) {
					// no parameters set, create a predicate to match everything
					Predicate predicate = cb.conjunction();
					accessPredicates.add(predicate);
				}
				dataAccessPredicates.add(cb.and(accessPredicates.toArray(new Predicate[0])));
			}
			criterias.add(cb.or(dataAccessPredicates.toArray(new Predicate[0])));
		}

		// All predicate conditions are added to the criteria query
		
		if (criterias.size() != 0) {
			// A single predicate is set directly; several are combined with AND.
			if (criterias.size() == 1) {
				c.where(criterias.get(0));
			} else {
				c.where(cb.and(criterias.toArray(new Predicate[0])));
			}
		}
	}
}
