/*
 * Stateless bean with bean-managed transactions, so the container starts no transaction for its
 * methods, that writes uploaded simple pricer rows through the inherited entity manager. For each
 * template row insertUploadOperater looks up a stored SimplePricer by material, region name,
 * optional cost indicator and quote effective date. It then either persists a new pricer or merges
 * the found one, in both cases replacing its quantity break prices. getAllOverLapSimplePricers
 * finds pricers whose effective ranges overlap a row's, and removeOnlyPricerOperater bulk-deletes
 * the rows' pricers with their quantity breaks. Results are counted in the caller's countArr:
 * index 8 inserts, 9 updates, 3 removed pricers.
 */
package com.solbeza.emasia.webquote.commodity.ejb;

import com.solbeza.emasia.webquote.commodity.bean.PricerUploadParametersBean;
import com.solbeza.emasia.webquote.commodity.bean.PricerUploadTemplateBean;
import com.solbeza.emasia.webquote.commodity.constant.QED_CHECK_STATE;
import com.solbeza.emasia.webquote.commodity.dao.PricerUploadCommonSB;
import com.solbeza.emasia.webquote.commodity.util.PricerUtils;
import com.solbeza.emasia.webquote.entity.Manufacturer;
import com.solbeza.emasia.webquote.entity.Material;
import com.solbeza.emasia.webquote.entity.Pricer;
import com.solbeza.emasia.webquote.entity.QuantityBreakPrice;
import com.solbeza.emasia.webquote.entity.SimplePricer;
import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.utilities.util.QuoteUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.FlushModeType;
import javax.persistence.Query;

@Stateless
@TransactionManagement(TransactionManagementType.BEAN)
public class SimplePricerUploadSB extends PricerUploadCommonSB {
	private static final Logger LOG = Logger.getLogger(SimplePricerUploadSB.class.getName());

    public Pricer getPricerByComponentKey(PricerUploadTemplateBean bean) {       
    	Material material=bean.getMaterial() ;    	
    	if (material == null) return null;
    	if (bean == null) return null;    		
    	StringBuilder sql = new StringBuilder();
    	// The query is built as text because its filters vary: the cost indicator is matched only
    	// when the row has one.
    	sql.append(" SELECT p FROM " + SimplePricer.class.getSimpleName() + " p WHERE p.material = :material ");
    	sql.append(" AND p.bizUnitBean.name = :bizUnit ");
    	if (bean.getOcostIndicator() != null){
    		sql.append(" AND p.costIndicator = :costIndicator ");
    	}
    	String qedStringInFile =bean.getQuotationEffectiveDate();
    	// A row with a quote effective date matches that exact date; a row without one matches
    	// only pricers whose displayed date is null.
    	if(!QuoteUtil.isEmpty(qedStringInFile)){
        	sql.append(" AND p.displayQuoteEffDate =:effectiveForm ");
    	}else{
        	sql.append(" AND p.displayQuoteEffDate IS NULL");
    	}
    	

    	Query query = em.createQuery(sql.toString());
    	query.setParameter("material", material);
    	query.setParameter("bizUnit", bean.getRegion());
    	if (bean.getOcostIndicator() != null) query.setParameter("costIndicator", bean.getOcostIndicator());
    	
        if(!QuoteUtil.isEmpty(qedStringInFile)){
        	Date effectiveForm = PricerUtils.getEffectiveFrom(qedStringInFile);
        	query.setParameter("effectiveForm", effectiveForm);
        	
        }
        List<SimplePricer> list = query.getResultList();
        if (list.isEmpty()){
            return null;
        }else{
        	
            // No ORDER BY is given, so if several pricers match, which one is returned depends on
            // the database.
            return list.get(0);
        }        
    }
    
    public List<Pricer> getAllOverLapSimplePricers(PricerUploadTemplateBean bean, Long pricerId) {
    	Material material=bean.getMaterial() ;    	
    	if (material == null) return new ArrayList<Pricer>();
    	if (bean == null) return new ArrayList<Pricer>();    		
    	StringBuilder sql = new StringBuilder();
    	sql.append(" SELECT p FROM " + SimplePricer.class.getSimpleName() + " p WHERE p.material = :material ");
    	sql.append(" AND p.bizUnitBean.name = :bizUnit ");
    	if (bean.getOcostIndicator() != null){
    		sql.append(" AND p.costIndicator = :costIndicator ");
    	}
    	// Two ranges overlap when the stored one starts no later than the new end and ends no
    	// earlier than the new start: new days 10 to 20 overlap stored days 15 to 30 but not
    	// stored days 21 to 30.
    	sql.append(" AND (p.quotationEffectiveDate <=:effectiveTo AND p.quotationEffectiveTo >=:effectiveForm) ");
    	
    	// A positive pricerId leaves that pricer out, so one being updated is not reported as
    	// overlapping itself.
    	if(pricerId != null && pricerId > 0){
    		sql.append(" AND  p.id <> :id ");
    	}
    	
        String qedStringInFile =bean.getQuotationEffectiveDate();
    	Date effectiveForm = PricerUtils.getEffectiveFrom(qedStringInFile);
		Date effectiveTo = PricerUtils.getEffectiveTo(effectiveForm, bean.getValidity());

    	Query query = em.createQuery(sql.toString());
    	query.setParameter("material", material);
    	query.setParameter("bizUnit", bean.getRegion());
    	if (bean.getOcostIndicator() != null){
    		query.setParameter("costIndicator", bean.getOcostIndicator());
        }	
    	query.setParameter("effectiveForm", effectiveForm);
		query.setParameter("effectiveTo", effectiveTo);
		
    	if(pricerId != null && pricerId > 0){
    		query.setParameter("id", pricerId);
    	}
    	
    	List<Pricer> res = query.getResultList();      
        return res;      
    }
    
	@Override
	public void insertUploadOperater(List<PricerUploadTemplateBean> items,
			String materialTypeStr, User user, List<Manufacturer> manufacturerLst,
			int[] countArr,PricerUploadParametersBean puBean) {
		long start = System.currentTimeMillis();
		// puBean is prepared once before the loop and then passed to every row's conversion.
		this.initPricerUploadParametersBean(items, user, manufacturerLst, puBean);
		for(PricerUploadTemplateBean bean:items){
			// Every row is first classified: a stored pricer found by the component key makes it
			// an update, none makes it an insert.
			bean.setPricer(getPricerByComponentKey(bean));
			if(bean.getPricer()!=null){
				bean.setQedCheckState(QED_CHECK_STATE.UPDATE.getName());
			}else{
				bean.setQedCheckState(QED_CHECK_STATE.INSERT.getName());
			}	
			
			if (QED_CHECK_STATE.INSERT.getName().equals(bean.getQedCheckState())) {
				
				
				try {
					bean.setPricer(new SimplePricer());
					SimplePricer pricer = PricerUtils.convert(
							(SimplePricer)bean.getPricer(), bean, user,puBean);					
					// The pricer is persisted before its quantity breaks, so each break is
					// persisted after the pricer it points to.
					em.persist(pricer);
					insertQuantityBreakPrice(pricer);
					countArr[8]++;
					
				} catch (Exception e) {
					// A failing row is only logged; the loop goes on with the next row and no
					// counter moves.
					LOG.log(Level.SEVERE,"insertSimplePricer error : "
							+ materialTypeStr + " :: user Id and name "
							+ user.getId() + " & " + user.getName()
							+ e.getMessage(), e);
				}
			}else if (QED_CHECK_STATE.UPDATE.getName().equals(bean.getQedCheckState())) {
				try {
					SimplePricer pricer = PricerUtils.convert((SimplePricer)bean.getPricer(), bean, user,puBean);
					// Old quantity breaks are bulk-deleted once the row has converted, before the
					// pricer's new set is inserted.
					removeQuantityBreakPrice(bean);
					insertQuantityBreakPrice(pricer);
					em.merge(pricer);
					countArr[9]++;
				} catch (Exception e) {
					// The row's pricer keeps its stored values.
					em.refresh(bean.getPricer());
					LOG.log(Level.SEVERE,"updateSCPricer error : "
							+ materialTypeStr + " :: user Id and name "
							+ user.getId() + " & " + user.getName()
							+ e.getMessage(), e);
				}
			}
		}
		long end = System.currentTimeMillis();
		// The log names the line sequence of the last row in the batch.
		LOG.info("insertUploadOperater-simple,takes " + (end - start) + " ms "+" processed line:"+items.get(items.size()-1).getLineSeq());
	}
	
	private void removeQuantityBreakPrice(PricerUploadTemplateBean bean){
		long materialDetailId = bean.getPricer().getId();
		// A bulk JPQL delete skips the persistence context, so break objects already loaded for
		// this pricer are not marked removed.
		Query query = em.createQuery("delete FROM QuantityBreakPrice a where a.materialDetail.id = :matDtlId");
		query.setParameter("matDtlId", materialDetailId);
		// The converted pricer's new breaks are not persisted yet, so nothing is flushed first.
		query.setFlushMode(FlushModeType.COMMIT);
		query.executeUpdate();	
	}
	
	private void insertQuantityBreakPrice(SimplePricer pricer){
		for (QuantityBreakPrice qbp : pricer.getQuantityBreakPrices()) {
			// The back-reference is set before persisting so each break row is stored against this
			// pricer's id.
			qbp.setMaterialDetail(pricer);
			em.persist(qbp);			
		}
	}

	@Override
	public void removeOnlyPricerOperater(List<PricerUploadTemplateBean> items,String pricerType, User user, int[] countArr) {

		removeOnlyMaterialDetail(items, user,countArr,pricerType);
	}	

	
	private void removeOnlyMaterialDetail(List<PricerUploadTemplateBean> beans,User user, int[] countArr,String pricerType) {
		// The ids are joined into a literal list: ids 7 and 9 give "(7,9,", and dropping the last
		// comma gives "(7,9)".
		StringBuffer sb = new StringBuffer("(");
		for (PricerUploadTemplateBean bean : beans) {			
			sb.append(bean.getPricer().getId()).append(",");
		}
		sb.deleteCharAt(sb.length() - 1);
		sb.append(")");

		String deleteQuantityBreakPrice = "DELETE FROM QuantityBreakPrice e WHERE e.materialDetail.id in "+ sb.toString();
		Query deleteQbpQuery=em.createQuery(deleteQuantityBreakPrice);
		// Quantity breaks go first because they point at the pricers removed next.
		deleteQbpQuery.executeUpdate();
		
		String hql = "DELETE FROM Pricer e WHERE e.id in "+ sb.toString();
		Query query=em.createQuery(hql);
		int rowCount = query.executeUpdate();
		// Only the pricer delete count is added to index 3; deleted quantity breaks are not
		// counted.
		countArr[3]+=rowCount;
		LOG.info("remove only pricer - simple count :"+countArr[3]);
	}

}
