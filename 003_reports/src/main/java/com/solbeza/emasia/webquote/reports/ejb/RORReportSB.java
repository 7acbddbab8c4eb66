/*
 * Finds quote items for the ROR report. findRORReport limits results to quotes of the sales users
 * that UserSB returns for the given user. It then builds a JPQL string with one clause per filter
 * that is set, binds the matching parameters and runs the query.
 */
package com.solbeza.emasia.webquote.reports.ejb;

import com.solbeza.emasia.webquote.entity.QuoteItem;
import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.reports.vo.RORReportSearchCriteria;
import com.solbeza.emasia.webquote.user.ejb.UserSB;
import com.solbeza.emasia.webquote.utilities.util.QuoteUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
@LocalBean
public class RORReportSB {

	@PersistenceContext(unitName = "Server_Source")
	EntityManager em;
	
	@EJB
	UserSB userSB;

	private static final Logger LOGGER = Logger.getLogger(RORReportSB.class.getName());

	public List<QuoteItem> findRORReport(RORReportSearchCriteria criteria, User user) {

		// With no sales users the method returns null, not an empty list, and no query runs.
		List<User> users = userSB.findAllSalesForCs(user);
		
		List<String> stringBizUnits = new ArrayList<>();
		if (criteria.getBizUnits() != null) {
			for (int i = 0; i < criteria.getBizUnits().size(); i++) {
				stringBizUnits.add(criteria.getBizUnits().get(i).getName());
			}
		}
		
		if(users == null || (users != null && users.size() == 0))
			return null;
		
		String sql = "select qi from QuoteItem qi where ";
		sql += " qi.quote.sales in :users";

		List<String> stages = criteria.getStage();
		// A missing or empty stage list is replaced by a single blank stage, so the IN clause
		// still has a value to bind.
		if (stages == null || (stages != null && stages.size() == 0)) {
			stages = new ArrayList<>();
			stages.add(" ");
		}
		sql += " and qi.stage in :stages";

		// Each optional clause here has a parameter bound below under the same condition. The two
		// must change together, or the query fails with an unbound or unknown parameter.
		if (!QuoteUtil.isEmpty(criteria.getCustomer())) {
			// Customer matches a case-insensitive substring of the two customer name parts joined
			// together. Employee, team and manufacturer below match as case-sensitive substrings.
			sql += " and UPPER(CONCAT(qi.soldToCustomer.customerName1, qi.soldToCustomer.customerName2)) like :soldToCustomer";
		}
		
		if (!QuoteUtil.isEmpty(criteria.getEmployeeName())) {
			sql += " and qi.quote.sales.name like :employeeName";
		}
		
		if (!QuoteUtil.isEmpty(criteria.getTeam())) {
			sql += " and qi.quote.sales.team.name like :team";
		}
		
		if (!QuoteUtil.isEmpty(criteria.getMfr())) {
			sql += " and qi.quotedMaterial.manufacturer.name like :mfr";
		}
		
		// Both submission date bounds are inclusive.
		if (criteria.getStartDate() != null) {
			sql += " and qi.submissionDate >= :startDate";
		}
		
		if (criteria.getEndDate() != null) {
			sql += " and qi.submissionDate <= :endDate";
		}
		
		// Business units are compared by name, not by entity.
		if (stringBizUnits.size() > 0) {
			sql += " and qi.quote.bizUnit.name in :stringBizUnits";
		}
		
		Query query = em.createQuery(sql);
		query.setParameter("users", users);
		query.setParameter("stages", stages);
		
		if (!QuoteUtil.isEmpty(criteria.getCustomer())) {
			query.setParameter("soldToCustomer", "%" + criteria.getCustomer().toUpperCase() + "%");
		}
		
		if (!QuoteUtil.isEmpty(criteria.getEmployeeName())) {
			query.setParameter("employeeName", "%" + criteria.getEmployeeName() + "%");
		}
		
		if (!QuoteUtil.isEmpty(criteria.getTeam())) {
			query.setParameter("team", "%" + criteria.getTeam() + "%");
		}
		
		if (!QuoteUtil.isEmpty(criteria.getMfr())) {
			query.setParameter("mfr", "%" + criteria.getMfr() + "%");
		}
		
		if (criteria.getStartDate() != null) {
			query.setParameter("startDate", criteria.getStartDate());
		}
		
		if (criteria.getEndDate() != null) {
			query.setParameter("endDate", criteria.getEndDate());
		}
		
		if (stringBizUnits.size() > 0) {
			query.setParameter("stringBizUnits", stringBizUnits);
		}
		
		List<QuoteItem> results = query.getResultList();
		return results;
	}


}
