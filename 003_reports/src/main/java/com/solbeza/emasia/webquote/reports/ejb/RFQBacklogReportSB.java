/*
 * Builds RFQ backlog report rows from quote items. searchReport and searchReportSale select items
 * whose quote belongs to the current user. searchReport adds optional list filters and maps each
 * item through convertToReportBean. searchReportSale pairs items with User rows, drops rows whose
 * composed text key repeats, and maps the rest through convertReportBean.
 * searchCriteriaReportByRole loads pending items by role and optional criteria, turns them into
 * transient DataAccess values to query active users in four QC and PM roles, and
 * convertReportToBean matches those users back to each item; a row counts as pending once its day
 * count reaches 5.
 */
package com.solbeza.emasia.webquote.reports.ejb;

import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.DataAccess;
import com.solbeza.emasia.webquote.entity.Manufacturer;
import com.solbeza.emasia.webquote.entity.MaterialType;
import com.solbeza.emasia.webquote.entity.ProductGroup;
import com.solbeza.emasia.webquote.entity.ProgramType;
import com.solbeza.emasia.webquote.entity.Quote;
import com.solbeza.emasia.webquote.entity.QuoteItem;
import com.solbeza.emasia.webquote.entity.Role;
import com.solbeza.emasia.webquote.entity.Team;
import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.quote.ejb.MaterialSB;
import com.solbeza.emasia.webquote.reports.vo.RFQBacklogReportVo;
import com.solbeza.emasia.webquote.user.ejb.UserSB;
import com.solbeza.emasia.webquote.utilities.util.QuoteUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

/**
 * Stateless session bean with a no-interface local view; the container injects the EntityManager
 * and the other beans, so no call should rely on per-client data kept in an instance between
 * calls.
 */
@Stateless
@LocalBean
public class RFQBacklogReportSB {
    /**
     * Used only by convertReportToBean to record a failure on a single quote item.
     */
    private static final Logger LOG = Logger.getLogger(RFQBacklogReportSB.class.getName());

    @EJB
    MaterialSB materialSB;

    @EJB
    UserSB userSB;

    public List<RFQBacklogReportVo> rfqBacklogReportVo = new ArrayList<>();

    /**
     * Persistence context for the Server_Source unit; every query in this bean, JPQL and criteria
     * alike, runs through it.
     */
    @PersistenceContext(unitName = "Server_Source")
    EntityManager em;

    public List<RFQBacklogReportVo> getRfqBacklogReportVo() {
        return rfqBacklogReportVo;
    }

    public void setRfqBacklogReportVo(List<RFQBacklogReportVo> rfqBacklogReportVo) {
        this.rfqBacklogReportVo = rfqBacklogReportVo;
    }
    
    /**
     * Maps each quote item one-to-one onto a report row, in the order given, for searchReport; an
     * empty input yields an empty list. Quote-level fields are copied only when the item has a
     * quote. Team, salesman and customer names are copied only when those are set. The customer
     * name here comes from the quote's end customer, while convertReportBean uses the quote's
     * sold-to customer.
     */
    private List<RFQBacklogReportVo> convertToReportBean(List<QuoteItem> mdLst){
        List<RFQBacklogReportVo> resultLst = new ArrayList<RFQBacklogReportVo>();
        RFQBacklogReportVo rfqBacklogReportVo = null;
        long pending = 0;
        int pendingDay = 0;
        for(QuoteItem qit : mdLst){
            rfqBacklogReportVo = new RFQBacklogReportVo();
            if(qit.getQuote() != null ) {
                if(qit.getQuote().getTeam() !=null)
                    rfqBacklogReportVo.setTeam(qit.getQuote().getTeam().getName());
                if(qit.getQuote().getSales()!=null)
                    rfqBacklogReportVo.setSalemanName(qit.getQuote().getSales().getName());
                if(qit.getQuote().getEndCustomer() !=null)
                    rfqBacklogReportVo.setCustomerName(qit.getQuote().getEndCustomer().getName());
                rfqBacklogReportVo.setFormNo(qit.getQuote().getFormNumber());
                rfqBacklogReportVo.setYourReference(qit.getQuote().getYourReference());
                rfqBacklogReportVo.setEndCustomerName(qit.getEndCustomerFullName());
            }
            rfqBacklogReportVo.setQuoteType(qit.getQuoteType());
            // Manufacturer and part number are copied only when a requested part number exists, so
            // an item with a manufacturer but no part number shows neither.
            if(qit.getRequestedPartNumber()!=null){
                if(qit.getRequestedMfr()!=null)
                    rfqBacklogReportVo.setMfr(qit.getRequestedMfr());
                rfqBacklogReportVo.setFullPartNo(qit.getRequestedPartNumber());
            }
            // Elapsed milliseconds from submission to now; the submission date must be non-null. A
            // submission time in the future gives a negative span, which the integer division
            // truncates toward zero, so anything less than a full day ahead still reads 0.
            pending = System.currentTimeMillis() - qit.getSubmissionDate().getTime();     
            // 24*3600*1000 ms is one day, so this counts whole elapsed days. For example,
            // 90,000,000 ms gives 1. The threshold of 5 below is compared against that count.
            pendingDay = (int)(pending/(24*3600*1000));
            // The whole-day count is shown as text, so 4 days reads "4" with pending No, and 5
            // days reads "5" with pending Yes.
            rfqBacklogReportVo.setPendingTime(String.valueOf(pendingDay));            
            if(pendingDay >= 5){
                rfqBacklogReportVo.setPending("Yes");
            }else{
                rfqBacklogReportVo.setPending("No");
            }
            // Here the pending-for column shows the item's stage, whereas convertReportToBean
            // fills the same column from the item's status.
            rfqBacklogReportVo.setPendingFor(qit.getStage());
            resultLst.add(rfqBacklogReportVo);
        }
        return resultLst;
    }
    
    
    /**
     * Builds the JPQL text clause by clause, then binds parameters under the same guards. Each
     * pair of guards must stay identical, because JPA fails when a named parameter is bound but
     * absent from the query, or present but left unbound. A filter applies only for a non-null,
     * non-empty list, so an empty selection means no restriction rather than an empty IN list.
     * Results are always limited to items whose quote's sales is the current user.
     */
    public List<RFQBacklogReportVo> searchReport(RFQBacklogReportVo reportCriteria){       
       List<RFQBacklogReportVo> resultLst = new ArrayList<RFQBacklogReportVo>();
       
       String sqlStr = "select m from QuoteItem m join m.quote b where b.sales=:currentUser ";
       if(reportCriteria.getMfrLst()!=null && reportCriteria.getMfrLst().size()>0){
            // The filter is on the quoted manufacturer, while the report row shows the requested
            // manufacturer.
            sqlStr += "and m.quotedMfr in :mfrLst ";
        }
       if(reportCriteria.getPgLst()!=null && reportCriteria.getPgLst().size()>0){
            sqlStr += "and m.productGroup1 in :pgLst ";
        }
       if(reportCriteria.getTeamLst()!=null && reportCriteria.getTeamLst().size()>0){
            sqlStr += "and b.team in :teamLst ";
        }
       if(reportCriteria.getMtTpyeLst()!=null && reportCriteria.getMtTpyeLst().size()>0){
            sqlStr += "and m.materialType in :mtypeLst ";
        }
       if(reportCriteria.getpTypeLst()!=null && reportCriteria.getpTypeLst().size()>0){
            sqlStr += "and m.programType in :pgTypeLst ";
        }      
       
       TypedQuery<QuoteItem> query;
       query=em.createQuery(sqlStr, QuoteItem.class);

       // Always bound, since the base query references :currentUser in every case.
       query.setParameter("currentUser", reportCriteria.getCurrentUser());
       
       if(reportCriteria.getMfrLst()!=null && reportCriteria.getMfrLst().size()>0){
           query.setParameter("mfrLst", reportCriteria.getMfrLst());
       }
       if(reportCriteria.getPgLst()!=null && reportCriteria.getPgLst().size()>0){
          query.setParameter("pgLst", reportCriteria.getPgLst());
       }
       if(reportCriteria.getTeamLst()!=null && reportCriteria.getTeamLst().size()>0){
           query.setParameter("teamLst", reportCriteria.getTeamLst());
       }
       if(reportCriteria.getMtTpyeLst()!=null && reportCriteria.getMtTpyeLst().size()>0){
            query.setParameter("mtypeLst", reportCriteria.getMtTpyeLst());
       }
       if(reportCriteria.getpTypeLst()!=null && reportCriteria.getpTypeLst().size()>0){
            // programType holds the program type's name.
            List<String> pgTypeNames = new ArrayList<String>();
            // The selection arrives as ProgramType entities but is bound as a list of their names;
            // duplicates in the selection pass through unchanged.
            for(ProgramType pgType : reportCriteria.getpTypeLst()){
                pgTypeNames.add(pgType.getName());
            }
            query.setParameter("pgTypeLst", pgTypeNames);
       }
     
       // Item order is whatever the database returns, since no ORDER BY is added.
       List<QuoteItem> mdLst = query.getResultList();
       
       //now cover to report bean
       resultLst = convertToReportBean(mdLst);
       
       return resultLst;
    }
    
    /**
     * Loads the current user's quote items together with DataAccess and User. No condition links
     * those joins to the item, so one item can come back paired with many User rows. Each row
     * becomes a text key, and only the first row per distinct key is turned into a report line
     * through convertReportBean. As a result, an item repeats only when the paired user adds a
     * different name to the key.
     */
    public List<RFQBacklogReportVo> searchReportSale(RFQBacklogReportVo reportCriteria){
        List<RFQBacklogReportVo> resultLst = new ArrayList<RFQBacklogReportVo>();
        String sqlStr = "select m,d from QuoteItem m join m.quote b join DataAccess c join User d where b.sales=:currentUser ";
        Query query = em.createQuery(sqlStr);
        query.setParameter("currentUser", reportCriteria.getCurrentUser());
        // Each result row is an Object[] with the QuoteItem at index 0 and the User at index 1,
        // following the select m,d order.
        List<Object[]> qiArr = query.getResultList();
        QuoteItem qi = null;
        User user = null;
        if(qiArr !=null&& qiArr.size()>0){
            // keys of rows already added, used to skip duplicate report lines
            List<String> flagLst = new ArrayList<String>();
            // Key parts are concatenated with no separator, and a null value appends the text
            // "null". For example, team T, salesman S and a null form number start the key as
            // "TSnull".
            String comparStr = "";
            for(Object[] qiObj:qiArr){
                qi=(QuoteItem)qiObj[0];
                user = (User)qiObj[1];
                comparStr = "";
                
                if(qi.getQuote() != null ) {
                    if(qi.getQuote().getTeam() !=null) {
                        comparStr +=qi.getQuote().getTeam().getName();
                    }                    
                    if(qi.getQuote().getSales()!=null) {
                        comparStr +=qi.getQuote().getSales().getName();
                    }                    
                    
                    comparStr +=qi.getQuote().getFormNumber();                 
                    comparStr +=qi.getQuote().getYourReference();                    
                    // The key uses the item's sold-to customer and end customer name, while
                    // convertReportBean fills the row from the quote's sold-to customer and the
                    // item's full end customer name.
                    if(qi.getSoldToCustomer()!=null) {
                        comparStr +=qi.getSoldToCustomer().getName();
                    }
                    comparStr +=qi.getEndCustomerName();          
                }                
                
                comparStr +=qi.getQuoteType();
                
                if(qi.getRequestedPartNumber()!=null){
                    if(qi.getRequestedMfr()!=null){
                        comparStr +=qi.getRequestedMfr();                        
                    }                   
                    comparStr +=qi.getRequestedPartNumber();
                }
                
                // Only the user's first role is inspected; a null user, no roles or a null first
                // role leaves roleName empty, so the user adds nothing to the key.
                String roleName="";
                if(user!=null&&user.getRoles()!=null&&user.getRoles().size()>0&&user.getRoles().get(0)!=null){
                    roleName = user.getRoles().get(0).getName();
                }
                
                // Matching is by substring, so a first role of ROLE_PM_BUM also satisfies the
                // ROLE_PM branch and adds the user name. Both branches append the same name. Any
                // other role leaves the name out, so users in other roles collapse into one line
                // per item.
                if(roleName.contains("ROLE_QC_PRICING")){
                    comparStr +=user.getName();
                }else if(roleName.contains("ROLE_PM")){
                    comparStr +=user.getName();
                }
                
                // Same elapsed-day arithmetic as convertToReportBean, and it also needs a non-null
                // submission date.
                long pending = System.currentTimeMillis() - qi.getSubmissionDate().getTime();     
                int pendingDay = (int)(pending/(24*3600*1000));
               
                // The Yes/No part of the key uses elapsed days, while the row itself is built
                // with the work-day count from convertReportBean.
                if(pendingDay>=5){
                    comparStr +="Yes";
                }else{
                    comparStr +="No";
                }
                
                // Stage closes the key, so two rows that differ only in stage stay separate.
                comparStr +=qi.getStage();
                
                // The first occurrence wins: its QuoteItem and User are the ones passed to
                // convertReportBean.
                if(flagLst.contains(comparStr)){
                    continue;
                }else{
                    flagLst.add(comparStr);
                }
                
                resultLst.add(convertReportBean(qi, user));
            }
            return resultLst;
        }
        // When the query returns no rows, the result is the empty list created at the start.
        return resultLst;
    }
    
    /**
     * Builds one report row from an item and the user it was paired with. Quote-level fields are
     * taken only when the item has a quote. The end customer name is filled only when the item has
     * an end customer. The QC pricer column is set only when the user's first role name contains
     * ROLE_QC_PRICING.
     */
    private RFQBacklogReportVo convertReportBean(QuoteItem qitem, User user){
        RFQBacklogReportVo reportBean = new RFQBacklogReportVo(); 
        if(qitem.getQuote() != null ) {
            if(qitem.getQuote().getTeam() !=null) {
                reportBean.setTeam(qitem.getQuote().getTeam().getName());
            }
            if(qitem.getQuote().getSales()!=null) {
                reportBean.setSalemanName(qitem.getQuote().getSales().getName());
            }            
            if(qitem.getQuote().getSoldToCustomer()!=null) {
                reportBean.setCustomerName(qitem.getQuote().getSoldToCustomer().getName());
            }           
             reportBean.setFormNo(qitem.getQuote().getFormNumber());
             reportBean.setYourReference(qitem.getQuote().getYourReference());             
        }
        if(qitem.getEndCustomer() !=null){
            reportBean.setEndCustomerName(qitem.getEndCustomerFullName());           
        }    
        
        reportBean.setQuoteType(qitem.getQuoteType());
        if(qitem.getRequestedPartNumber()!=null){
            if(qitem.getRequestedMfr()!=null){
                reportBean.setMfr(qitem.getRequestedMfr());               
            }
            reportBean.setFullPartNo(qitem.getRequestedPartNumber());
        }
        String roleName="";
        if(user!=null&&user.getRoles()!=null&&user.getRoles().size()>0&&user.getRoles().get(0)!=null){
            roleName = user.getRoles().get(0).getName();
        }
        if(roleName.contains("ROLE_QC_PRICING")){
            reportBean.setQcPricer(user.getName());
        }else if(roleName.contains("ROLE_PM")){
           
        }
        // The submission time is copied into a fresh Date and passed, with the current time, to
        // QuoteUtil.workDays. The returned count drives both the displayed time and the Yes/No
        // flag at 5.
        int pendingDay = QuoteUtil.workDays(new Date(qitem.getSubmissionDate().getTime()), new Date()); 
        reportBean.setPendingTime(String.valueOf(pendingDay));  
        
        if(pendingDay >= 5){
            reportBean.setPending("Yes");
        }else{
            reportBean.setPending("No");
        }
        reportBean.setPendingFor(qitem.getStage());
        
        return reportBean;
    }
    
    /**
     * Two-phase search for pending items. Phase one selects items with stage PENDING: restricted
     * to the current user's quotes for SALES and SALES_MANAGER, and not restricted by owner for
     * QC. It then narrows them by the optional salesman, form number, creation window, reference
     * text and business units. Phase two finds the active users who could handle those items and
     * passes both lists to convertReportToBean, which attaches QC pricer, PM and BUM names and
     * applies the pending-time and QC pricer filters.
     */
    public List<RFQBacklogReportVo> searchCriteriaReportByRole(RFQBacklogReportVo reportCriteria,String roleType){
        String sqlStr="";
        // The role type decides both the base query here and, further down, whether :currentUser
        // is bound, so the two checks must list the same role names.
        if ("SALES_MANAGER".equals(roleType) || "SALES".equals(roleType)) {
          sqlStr = "select m from QuoteItem m join m.quote b where b.sales=:currentUser and m.stage='PENDING' ";          
        }else if("QC".equals(roleType)){
          sqlStr = "select m from QuoteItem m join m.quote b where m.stage='PENDING' ";
        }
        if (reportCriteria.getSalemanName()!=null && !reportCriteria.getSalemanName().equalsIgnoreCase("") ) {
            sqlStr += "and b.sales.name = :salemanName ";
        }
        if (reportCriteria.getFormNo()!=null && !reportCriteria.getFormNo().equalsIgnoreCase("") ) {
            sqlStr += "and b.formNumber = :forNumber ";
        }
        // The window applies only when both ends are given. The bounds are strict, so a record
        // stamped exactly at the morning bound, 00:00:00.000, is excluded.
        if (reportCriteria.getCreateFrom() !=null && reportCriteria.getCreateTo() !=null) {
            sqlStr += "and b.createdOn > :createFrom and b.createdOn < :createTo ";
        }
        if (reportCriteria.getYourReference()!=null && !reportCriteria.getYourReference().equalsIgnoreCase("") ) {
            // Case-insensitive contains match: the input is lowercased and wrapped in % when
            // bound, so AbC binds as %abc%.
            sqlStr += "and lower(b.yourReference) like :yourReference ";
        }
        if(reportCriteria.getBizUnits()!=null && reportCriteria.getBizUnits().size()>0){
            sqlStr += "and b.bizUnit in :bizUnits ";
        }
        // Untyped query; the results are read as QuoteItem because the select returns only m.
        Query query = em.createQuery(sqlStr);
        if ("SALES_MANAGER".equals(roleType) || "SALES".equals(roleType)) {
            query.setParameter("currentUser", reportCriteria.getCurrentUser());
        }
        if (reportCriteria.getSalemanName()!=null && !reportCriteria.getSalemanName().equalsIgnoreCase("")) {
            query.setParameter("salemanName", reportCriteria.getSalemanName());
        }
        if (reportCriteria.getFormNo()!=null && !reportCriteria.getFormNo().equalsIgnoreCase("") ) {
            query.setParameter("forNumber", reportCriteria.getFormNo());
        }
        if (reportCriteria.getCreateFrom()!=null && reportCriteria.getCreateTo()!=null) {
            query.setParameter("createFrom", getTimesmorning(reportCriteria.getCreateFrom()));
            query.setParameter("createTo", getTimesnight(reportCriteria.getCreateTo()));
        }
        if (reportCriteria.getYourReference()!=null && !reportCriteria.getYourReference().equalsIgnoreCase("") ) {
            query.setParameter("yourReference", "%"+reportCriteria.getYourReference().toLowerCase()+"%");
        }
        if(reportCriteria.getBizUnits()!=null && reportCriteria.getBizUnits().size()>0){
            // Binds the units' names, not the entities, in a TreeSet, so duplicate names collapse
            // and the values are sorted.
            Set<String> bu = new TreeSet<String>();
            for(BizUnit bizUnit : reportCriteria.getBizUnits()){
                bu.add(bizUnit.getName());
            }
            query.setParameter("bizUnits", bu);
        }
        List<QuoteItem> qiArr = query.getResultList();
        
        // In the user query, the left joins keep users whose data access lacks a dimension, or who
        // have no data access at all, with nulls in the joined columns; the isNull branches below
        // accept those nulls. The roles join is an inner join, so users without any role are
        // dropped. Because of these joins, a user can come back once per matching data access and
        // role combination.
        CriteriaBuilder cb = em.getCriteriaBuilder();
        List<Predicate> predicates = new ArrayList<Predicate>();
        CriteriaQuery<User> c = cb.createQuery(User.class);
        Root<User> user = c.from(User.class);
        Join<User, DataAccess> dataAccess = user.join("dataAccesses",JoinType.LEFT);
        Join<DataAccess, Manufacturer> manufacturer = dataAccess.join("manufacturer", JoinType.LEFT);
        Join<DataAccess, ProductGroup> productGroup = dataAccess.join("productGroup", JoinType.LEFT);
        Join<DataAccess, MaterialType> materialType = dataAccess.join("materialType", JoinType.LEFT);
        Join<DataAccess, ProgramType> programType = dataAccess.join("programType", JoinType.LEFT);
        Join<DataAccess, Team> team = dataAccess.join("team", JoinType.LEFT);
        Join<User, Role> role = user.join("roles");            
        
        // build a transient data access entry per quote item to find the users responsible for it
        List<DataAccess> dataAccessList = new ArrayList<DataAccess>();
        // Transient ids start at 1 and increase per item, so each synthetic DataAccess has its own
        // id; none are persisted in this method.
        long daId = 1;
        for(QuoteItem qi : qiArr) {            
            DataAccess da = new DataAccess();
            da.setId(daId++);
            da.setManufacturer(qi.getRequestedMfr());            
            MaterialType mtrType = null;
            // A null or blank material type id leaves the dimension null, which means the item
            // puts no restriction on material type.
            if(qi.getMaterialTypeId() != null && !"".equals(qi.getMaterialTypeId().trim())) {
                mtrType = new MaterialType();
                mtrType.setName(qi.getMaterialTypeId());
            }
            da.setMaterialType(mtrType);
            da.setProductGroup(qi.getProductGroup2());
            ProgramType prgmType = null;
            String prgmTypeName = qi.getProgramType();
            // The name maps to an id: "Commodity" gives 1, "Fire Sales" gives 2, and any other
            // non-blank name gives 0; a null or blank name leaves the program type null.
            if(prgmTypeName != null && !"".equals(prgmTypeName.trim())) {
                prgmType = new ProgramType();
                long prgmTypeId = 0;
                if("Commodity".equals(prgmTypeName)) {
                    prgmTypeId = 1;
                } else if("Fire Sales".equals(prgmTypeName)) {
                    prgmTypeId = 2;
                }
                prgmType.setId(prgmTypeId);
                prgmType.setName(prgmTypeName);                
            }
            da.setProgramType(prgmType);
            // The team comes from the item's quote, which must be non-null here.
            da.setTeam(qi.getQuote().getTeam());
            
            dataAccessList.add(da);
        }

        // The per-item entries go through userSB.removeDuplicateDataAccess before any predicates
        // are built, and each returned entry becomes one OR branch.
        List<DataAccess> uniqueDataAccesses = userSB.removeDuplicateDataAccess(dataAccessList);
        Predicate predicate=null;      
        List<Predicate> orPredicates = new ArrayList<Predicate>();
        // For each entry, every non-null dimension adds a clause that accepts either a null joined
        // column or an equal value, and these clauses are ANDed. For example, an entry with
        // manufacturer M and team T yields (mfr null or = M) and (team null or = T). An entry with
        // all dimensions null yields an AND of nothing, which is true and admits every user.
        if(uniqueDataAccesses !=null&&uniqueDataAccesses.size()>0){
            for(DataAccess da : uniqueDataAccesses) {
                
                List<Predicate> andPredicates = new ArrayList<Predicate>();
                if(da.getManufacturer() != null) {
                    predicate = cb.or(cb.isNull(manufacturer),
                                      cb.equal(manufacturer, da.getManufacturer())); 
                    andPredicates.add(predicate);
                }
                if(da.getProductGroup() != null) {
                    predicate = cb.or(cb.isNull(productGroup),
                                 cb.equal(productGroup, da.getProductGroup()));
                    andPredicates.add(predicate);
                }
                if(da.getMaterialType() != null) {
                    predicate = cb.or(cb.isNull(materialType),
                                 cb.equal(materialType, da.getMaterialType()));
                    andPredicates.add(predicate);
                }
                if(da.getProgramType() != null) {
                    predicate = cb.or(cb.isNull(programType),
                                 cb.equal(programType, da.getProgramType()));
                    andPredicates.add(predicate);
                }
                if(da.getTeam() != null) {
                    predicate = cb.or(cb.isNull(team),
                                 cb.equal(team, da.getTeam()));
                    andPredicates.add(predicate);
                }
                orPredicates.add(cb.and(andPredicates.toArray(new Predicate[0])));
            }
        }
     
        // An OR built from no branches is false in JPA criteria, so when no entries come back, no
        // user matches.
        predicates.add(cb.or(orPredicates.toArray(new Predicate[0])));

        // Candidate users must hold at least one of these four roles, matched on the role name.
        List<String> roleNameList = new ArrayList<String>();
        roleNameList.add("ROLE_QC_PRICING");
        roleNameList.add("ROLE_QCP_MANAGER");
        roleNameList.add("ROLE_PM");
        roleNameList.add("ROLE_PM_BUM");
        if(roleNameList.size() != 0) {
            CriteriaBuilder.In<String> in = cb.in(role.<String>get("name"));
            for (String r : roleNameList) {
                in.value(r);
            }
            predicates.add(in);
        }

        // Only active users are considered.
        predicate = cb.equal(user.get("active"), true);
        predicates.add(predicate);

        // The restrictions are combined with AND: coverage of some item, one of the roles, and
        // active status.
        if(predicates.size() != 0) {
            if(predicates.size() == 1)
                c.where(predicates.get(0));
            else
                c.where(cb.and(predicates.toArray(new Predicate[0])));
        }

        TypedQuery<User> q = em.createQuery(c);
        // The list can hold the same user more than once; convertReportToBean checks for "[name]"
        // so a name is not listed twice in a column.
        List<User> qcs = q.getResultList();

        List<RFQBacklogReportVo> vos = new ArrayList<>();
        vos = convertReportToBean(qiArr,qcs,reportCriteria);               
        
        return vos;
        
    }
        
    /**
     * For each pending item, builds a row and then scans every data access of every candidate
     * user. It collects QC pricer, BUM and PM names as bracketed, concatenated strings such as
     * "[u1][u2]". Each item runs in its own try block, so an exception on one item, such as one
     * without sales or a sold-to customer, is logged and only that item is left out. Rows that
     * fail the optional pending-time or QC pricer criteria are dropped, so the output can be
     * shorter than the input.
     */
    private List<RFQBacklogReportVo> convertReportToBean(List<QuoteItem> quoteItemList,List<User> users,RFQBacklogReportVo reportCriteria){
        List<RFQBacklogReportVo> rfqBacklogReportVos = new ArrayList<RFQBacklogReportVo>();
        for(int i = 0 ; i < quoteItemList.size() ; i++){
            try {
                RFQBacklogReportVo rfqBacklogReportVo = new RFQBacklogReportVo();
                QuoteItem quoteItem = quoteItemList.get(i);
                Quote tempQuote = quoteItem.getQuote();
                
                if(quoteItem.getQuote().getTeam() != null)
                    rfqBacklogReportVo.setTeam(quoteItem.getQuote().getTeam().getName());
                rfqBacklogReportVo.setSalemanName(quoteItem.getQuote().getSales().getName());
                rfqBacklogReportVo.setFormNo(quoteItem.getQuote().getFormNumber());
                rfqBacklogReportVo.setYourReference(quoteItem.getQuote().getYourReference());
                rfqBacklogReportVo.setCustomerName(quoteItem.getQuote().getSoldToCustomer().getName());
                rfqBacklogReportVo.setEndCustomerName(quoteItem.getEndCustomerFullName());
                // The quote type is taken from the quote here, while the other two converters use
                // the item's own quote type.
                rfqBacklogReportVo.setQuoteType(quoteItem.getQuote().getQuoteType());
                rfqBacklogReportVo.setMfr(quoteItem.getRequestedMfr());
                rfqBacklogReportVo.setFullPartNo(quoteItem.getRequestedPartNumber());
                
                String qcPricer = "";
                String bumStr = "";
                String pmStr = "";
                for(int j = 0 ; j < users.size() ; j++){                    
                    User user = users.get(j);                    
                    
                    List<DataAccess> dataAccesses = user.getDataAccesses();
                    for(int k = 0 ; k < dataAccesses.size() ; k++){
                        
                        DataAccess dataAccess = dataAccesses.get(k);
                        
                        // an unrestricted data access only qualifies QC pricers
                        if(dataAccess.getManufacturer() == null &&
                           dataAccess.getMaterialType() == null &&
                           dataAccess.getProductGroup() == null &&
                           dataAccess.getProgramType() == null &&
                           dataAccess.getTeam() == null){
                            // An unrestricted entry applies to any item, but the user is added
                            // only when the quote's business unit name equals the user's default
                            // business unit name, ignoring case. If either business unit is
                            // missing, the user is not added.
                            List<Role> roles = user.getRoles(); 
                            for(Role role : roles){
                                if(role.getName().equals("ROLE_QC_PRICING") || role.getName().equals("ROLE_QCP_MANAGER")){
                                    if(!qcPricer.contains("[" + user.getName() + "]") && 
                                           (tempQuote.getBizUnit()!=null && user.getDefaultBizUnit()!=null 
                                            && tempQuote.getBizUnit().getName().equalsIgnoreCase(user.getDefaultBizUnit().getName()))){
                                        qcPricer += "[" + user.getName() + "]";
                                    }
                                }
                            }                            
                        }else{                        
                            
                            // Every non-null dimension must match the item: manufacturer and
                            // product group by id, material type and program type by name against
                            // the item's text fields, and team by name. A null dimension matches
                            // anything. For example, an entry with only team T set matches any
                            // item whose quote's team is named T.
                            if((dataAccess.getManufacturer() == null ||
                                (quoteItem.getRequestedMfr() != null && dataAccess.getManufacturer().getId() == quoteItem.getRequestedMfr().getId())) &&
                               (dataAccess.getMaterialType() == null ||
                                (dataAccess.getMaterialType().getName().equals(quoteItem.getMaterialTypeId()))) &&
                               (dataAccess.getProductGroup() == null || (quoteItem.getProductGroup2() != null && dataAccess.getProductGroup().getId() == quoteItem.getProductGroup2().getId())) &&
                               (dataAccess.getProgramType() == null ||
                                (dataAccess.getProgramType().getName().equals(quoteItem.getProgramType()))) &&
                               (dataAccess.getTeam() == null || (quoteItem.getQuote().getTeam() != null && dataAccess.getTeam().getName().equals(quoteItem.getQuote().getTeam().getName())))){

                                // Once a name is in the QC pricer list it is not checked again,
                                // and the break stops after the first qualifying role.
                                if(!qcPricer.contains("[" + user.getName() + "]")){
                                    List<Role> roles = user.getRoles();
                                    for(Role role : roles){
                                        if(role.getName().equals("ROLE_QC_PRICING") || role.getName().equals("ROLE_QCP_MANAGER")){
                                            if(tempQuote.getBizUnit()!=null && user.getDefaultBizUnit()!=null 
                                            && tempQuote.getBizUnit().getName().equalsIgnoreCase(user.getDefaultBizUnit().getName())){
                                                qcPricer += "[" + user.getName() + "]";
                                                break;
                                            }
                                        }
                                    }                                
                               }   
                                
                                // The three columns are filled independently, so a user holding
                                // both ROLE_PM and ROLE_QC_PRICING shows under both PM and QC
                                // pricer. BUM and PM names also require the business unit match.
                                if(!bumStr.contains("[" + user.getName() + "]")){
                                    List<Role> roles = user.getRoles();
                                    for(Role role : roles){
                                        if(role.getName().equals("ROLE_PM_BUM")){
                                            if(tempQuote.getBizUnit()!=null && user.getDefaultBizUnit()!=null 
                                            && tempQuote.getBizUnit().getName().equalsIgnoreCase(user.getDefaultBizUnit().getName())){
                                                bumStr += "[" + user.getName() + "]";
                                            }                                       
                                        }
                                    }
                                }
                                
                                if(!pmStr.contains("[" + user.getName() + "]")){
                                    List<Role> roles = user.getRoles();
                                    for(Role role : roles){
                                        if(role.getName().equals("ROLE_PM")){
                                            if(tempQuote.getBizUnit()!=null && user.getDefaultBizUnit()!=null 
                                            && tempQuote.getBizUnit().getName().equalsIgnoreCase(user.getDefaultBizUnit().getName())){
                                                pmStr += "[" + user.getName() + "]";
                                            }                                       
                                        }
                                    }
                                }
                                
                            }
                        }
                    }
                }
                rfqBacklogReportVo.setQcPricer(qcPricer);
                rfqBacklogReportVo.setPm(pmStr);
                rfqBacklogReportVo.setBum(bumStr);
                // The pending time is the item's own getPendingDay value, not a count computed
                // here, and the flag turns Yes at 5.
                rfqBacklogReportVo.setPendingTime(Integer.toString(quoteItem.getPendingDay()));
                int pendingTime = quoteItem.getPendingDay();
                if(pendingTime >= 5){
                    rfqBacklogReportVo.setPending("Yes");
                }else {
                    rfqBacklogReportVo.setPending("No");
                }
                // The pending-for column comes from the item status. For status IT, the IT pending
                // days are also shown, with -1 treated as no value so that column stays empty.
                rfqBacklogReportVo.setPendingFor(quoteItem.getStatus());
                if(rfqBacklogReportVo.getPendingFor().equals("IT")){
                    if(quoteItem.getPendingDayForIT() != -1){
                        rfqBacklogReportVo.setPndItnalTfTime(String.valueOf(quoteItem.getPendingDayForIT()));
                    }
                }
                boolean matchSearchCriteria = true;
                // The pending-time criterion is an exact match on days: entering 3 keeps only
                // items pending exactly 3 days. Non-numeric input makes parseInt throw, which the
                // catch below logs, and the item is skipped.
                if(reportCriteria.getPendingTime() != null && reportCriteria.getPendingTime().length() > 0){
                    int reportPendingTime = Integer.parseInt(reportCriteria.getPendingTime());
                    if(reportPendingTime != pendingTime){
                        matchSearchCriteria = false;
                    }
                }
                // The QC pricer criterion is a substring test on the bracketed list, so a partial
                // name matches; for example, "u" matches "[u1][u2]".
                if(reportCriteria.getQcPricer() != null && reportCriteria.getQcPricer().length() > 0){
                    if(!qcPricer.contains(reportCriteria.getQcPricer())){
                        matchSearchCriteria = false;
                    }
                }
                if(matchSearchCriteria){
                    rfqBacklogReportVos.add(rfqBacklogReportVo);
                }
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "error for converting to report bean for form"+ reportCriteria.getFormNo() +" , salesman : "+reportCriteria.getSalemanName()+" , Error message : "+e.getMessage(), e);
            }
        }
        return rfqBacklogReportVos;    
    }
    
    /**
     * Returns the start of the given day in the JVM default time zone by zeroing hours, minutes,
     * seconds and milliseconds, so 14:30:15.250 becomes 00:00:00.000 of the same day.
     */
    private Date getTimesmorning(Date date) {  
        Calendar cal = Calendar.getInstance();  
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);  
        cal.set(Calendar.SECOND, 0);  
        cal.set(Calendar.MINUTE, 0);  
        cal.set(Calendar.MILLISECOND, 0);  
        return cal.getTime();  
     }  
   
    /**
     * Returns the end of the given day in the default time zone by setting 23:59:59 and keeping
     * the input's milliseconds, so 08:00:00.400 becomes 23:59:59.400. It serves as the strict
     * upper bound of the creation window.
     */
    public Date getTimesnight(Date date) {  
      Calendar cal = Calendar.getInstance();  
      cal.setTime(date);
      cal.set(Calendar.HOUR_OF_DAY, 23);  
      cal.set(Calendar.SECOND, 59);  
      cal.set(Calendar.MINUTE, 59);  
      return cal.getTime();  
    }  
}
