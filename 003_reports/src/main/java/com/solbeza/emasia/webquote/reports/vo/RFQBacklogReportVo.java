/*
 * Serializable holder for one row of a backlog report plus the filter inputs used to build it.
 * Report columns are all plain Strings, so any number, time or flag is already formatted as text
 * when a setter receives it. The remaining fields hold a User, a creation date range and lists of
 * entities. Every accessor only reads or replaces its field, with no checks, copies or links
 * between fields.
 */
package com.solbeza.emasia.webquote.reports.vo;

import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.Manufacturer;
import com.solbeza.emasia.webquote.entity.MaterialType;
import com.solbeza.emasia.webquote.entity.ProductGroup;
import com.solbeza.emasia.webquote.entity.ProgramType;
import com.solbeza.emasia.webquote.entity.Team;
import com.solbeza.emasia.webquote.entity.User;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RFQBacklogReportVo implements Serializable  {
	/**
	 * Fixed version id, so serialized instances stay readable while the class layout matches.
	 */
	private static final long serialVersionUID = 1446276722825246312L;
	/**
	 * Row number; as an int it defaults to 0, whereas every String and object field defaults to
	 * null until set.
	 */
	private int seq;
	
	private String team;
	private String salemanName;
	private String salemanCode;

	private String remarks;
	private String requiredQty;
	private String targetResales;
	private String quoteStage;
	private String uploadTime;
	private String copyToCs;
	
	private String formNo;
	private String yourReference;
	private String customerName;
	private String endCustomerName;
	private String quoteType;
	
	/**
	 * The Manufacturer entity; it is independent of the mfrName, mfr2 and mfrGroup strings, and
	 * setting one never updates the others.
	 */
	private Manufacturer mfr;
	private String mfrName;
	private String fullPartNo;
	private String qcPricer;
	private String pendingTime;
	private String pending;
	private String pendingFor;
	private String pndItnalTfTime;
	private String solbezaQuotedN;
	private String solbezaQuotedPN;
	private String stage;

	/**
	 * Held as text, not boolean, like the other flag-like columns, so callers compare string
	 * values.
	 */
	private String quoted;
	private String invalid;
	
	private String internalTransfer;
	private String systemQuote;
	private String quotedPrice;
	private String cost;
	private String solbezaQuotedQty;
	private String sentOutTime;
	private String costIndicator;
	private String status;
	private String enquirySegment;
	private String firstRFQCode;
	private String revertVersion;
	private String bu;
	private String fiscalWeek;
	private String quotedMonth;
	private String mfr2;
	private String salesGM;
	private String mfrGroup;
	private String quotedAmount;
	private String withTarget;
	private String meetTarget;
	private String responseTime;
	private String responseTimebyDay;
	private String responseTimegpgidays;
	private String countHitOrder;
	private String hitOrderAmount;
	private String adjustedOrderAmount;
	private String withTPQuoteAmount;
	private String metTPQuoteAmount;
	private String metTPHit;
	private String metTPHitAmount;
	private String aq;
	private String firstRFQ;
	private String bum;
	private String pm;
	
	/**
	 * None of the object fields below is transient, so serializing an instance succeeds only if
	 * the User, Date and list elements it holds are serializable too.
	 */
	private User currentUser;
	/**
	 * Both bounds start null; nothing here enforces that createFrom precedes createTo.
	 */
	private Date createFrom,createTo;
	
	/**
	 * Each list is stored by reference, so changes the caller makes later are seen through this
	 * object.
	 */
	private List<BizUnit> bizUnits;
	private List<Manufacturer> mfrLst;
	private List<ProductGroup> pgLst;
	private List<Team> teamLst;
	private List<MaterialType> mtTpyeLst;
	private List<ProgramType> pTypeLst;
	
	
	/**
	 * Like every String getter here, returns null until the matching setter has run.
	 */
	public String getInternalTransfer() {
		return internalTransfer;
	}

	public void setInternalTransfer(String internalTransfer) {
		this.internalTransfer = internalTransfer;
	}

	public String getSystemQuote() {
		return systemQuote;
	}

	public void setSystemQuote(String systemQuote) {
		this.systemQuote = systemQuote;
	}

	public String getQuotedPrice() {
		return quotedPrice;
	}

	public void setQuotedPrice(String quotedPrice) {
		this.quotedPrice = quotedPrice;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getSolbezaQuotedQty() {
		return solbezaQuotedQty;
	}

	public void setSolbezaQuotedQty(String solbezaQuotedQty) {
		this.solbezaQuotedQty = solbezaQuotedQty;
	}

	public String getSentOutTime() {
		return sentOutTime;
	}

	public void setSentOutTime(String sentOutTime) {
		this.sentOutTime = sentOutTime;
	}

	public String getCostIndicator() {
		return costIndicator;
	}

	public void setCostIndicator(String costIndicator) {
		this.costIndicator = costIndicator;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getEnquirySegment() {
		return enquirySegment;
	}

	public void setEnquirySegment(String enquirySegment) {
		this.enquirySegment = enquirySegment;
	}

	public String getFirstRFQCode() {
		return firstRFQCode;
	}

	public void setFirstRFQCode(String firstRFQCode) {
		this.firstRFQCode = firstRFQCode;
	}

	/**
	 * Stored as text, so a version number arrives already formatted.
	 */
	public String getRevertVersion() {
		return revertVersion;
	}

	public void setRevertVersion(String revertVersion) {
		this.revertVersion = revertVersion;
	}

	public String getBu() {
		return bu;
	}

	public void setBu(String bu) {
		this.bu = bu;
	}

	public String getFiscalWeek() {
		return fiscalWeek;
	}

	public void setFiscalWeek(String fiscalWeek) {
		this.fiscalWeek = fiscalWeek;
	}

	public String getQuotedMonth() {
		return quotedMonth;
	}

	public void setQuotedMonth(String quotedMonth) {
		this.quotedMonth = quotedMonth;
	}

	/**
	 * Separate text column; it is not derived from mfr or mfrName.
	 */
	public String getMfr2() {
		return mfr2;
	}

	public void setMfr2(String mfr2) {
		this.mfr2 = mfr2;
	}

	public String getSalesGM() {
		return salesGM;
	}

	public void setSalesGM(String salesGM) {
		this.salesGM = salesGM;
	}

	public String getMfrGroup() {
		return mfrGroup;
	}

	public void setMfrGroup(String mfrGroup) {
		this.mfrGroup = mfrGroup;
	}

	public String getQuotedAmount() {
		return quotedAmount;
	}

	public void setQuotedAmount(String quotedAmount) {
		this.quotedAmount = quotedAmount;
	}

	public String getWithTarget() {
		return withTarget;
	}

	public void setWithTarget(String withTarget) {
		this.withTarget = withTarget;
	}

	public String getMeetTarget() {
		return meetTarget;
	}

	public void setMeetTarget(String meetTarget) {
		this.meetTarget = meetTarget;
	}

	public String getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(String responseTime) {
		this.responseTime = responseTime;
	}

	public String getResponseTimebyDay() {
		return responseTimebyDay;
	}

	public void setResponseTimebyDay(String responseTimebyDay) {
		this.responseTimebyDay = responseTimebyDay;
	}

	/**
	 * Property name follows the getter exactly, so bean expressions must use responseTimegpgidays.
	 */
	public String getResponseTimegpgidays() {
		return responseTimegpgidays;
	}

	public void setResponseTimegpgidays(String responseTimegpgidays) {
		this.responseTimegpgidays = responseTimegpgidays;
	}

	public String getCountHitOrder() {
		return countHitOrder;
	}

	public void setCountHitOrder(String countHitOrder) {
		this.countHitOrder = countHitOrder;
	}

	public String getHitOrderAmount() {
		return hitOrderAmount;
	}

	public void setHitOrderAmount(String hitOrderAmount) {
		this.hitOrderAmount = hitOrderAmount;
	}

	public String getAdjustedOrderAmount() {
		return adjustedOrderAmount;
	}

	public void setAdjustedOrderAmount(String adjustedOrderAmount) {
		this.adjustedOrderAmount = adjustedOrderAmount;
	}

	public String getWithTPQuoteAmount() {
		return withTPQuoteAmount;
	}

	public void setWithTPQuoteAmount(String withTPQuoteAmount) {
		this.withTPQuoteAmount = withTPQuoteAmount;
	}

	public String getMetTPQuoteAmount() {
		return metTPQuoteAmount;
	}

	public void setMetTPQuoteAmount(String metTPQuoteAmount) {
		this.metTPQuoteAmount = metTPQuoteAmount;
	}

	public String getMetTPHit() {
		return metTPHit;
	}

	public void setMetTPHit(String metTPHit) {
		this.metTPHit = metTPHit;
	}

	public String getMetTPHitAmount() {
		return metTPHitAmount;
	}

	public void setMetTPHitAmount(String metTPHitAmount) {
		this.metTPHitAmount = metTPHitAmount;
	}

	public String getAq() {
		return aq;
	}

	public void setAq(String aq) {
		this.aq = aq;
	}

	public String getFirstRFQ() {
		return firstRFQ;
	}

	public void setFirstRFQ(String firstRFQ) {
		this.firstRFQ = firstRFQ;
	}

	/**
	 * Returns the raw text set for the invalid column, which may be null.
	 */
	public String getInvalid() {
		return invalid;
	}

	public void setInvalid(String invalid) {
		this.invalid = invalid;
	}

	public String getQuoted() {
		return quoted;
	}

	public void setQuoted(String quoted) {
		this.quoted = quoted;
	}

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public String getMfrName() {
		return mfrName;
	}

	public void setMfrName(String mfrName) {
		this.mfrName = mfrName;
	}

	public String getSolbezaQuotedN() {
		return solbezaQuotedN;
	}

	public void setSolbezaQuotedN(String solbezaQuotedN) {
		this.solbezaQuotedN = solbezaQuotedN;
	}

	public String getSolbezaQuotedPN() {
		return solbezaQuotedPN;
	}

	public void setSolbezaQuotedPN(String solbezaQuotedPN) {
		this.solbezaQuotedPN = solbezaQuotedPN;
	}

	public String getSalemanCode() {
		return salemanCode;
	}

	public void setSalemanCode(String salemanCode) {
		this.salemanCode = salemanCode;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getRequiredQty() {
		return requiredQty;
	}

	public void setRequiredQty(String requiredQty) {
		this.requiredQty = requiredQty;
	}

	public String getTargetResales() {
		return targetResales;
	}

	public void setTargetResales(String targetResales) {
		this.targetResales = targetResales;
	}

	public String getQuoteStage() {
		return quoteStage;
	}

	public void setQuoteStage(String quoteStage) {
		this.quoteStage = quoteStage;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public String getCopyToCs() {
		return copyToCs;
	}

	public void setCopyToCs(String copyToCs) {
		this.copyToCs = copyToCs;
	}

	public List<ProductGroup> getPgLst() {
		return pgLst;
	}

	public void setPgLst(List<ProductGroup> pgLst) {
		this.pgLst = pgLst;
	}

	public List<Team> getTeamLst() {
		return teamLst;
	}

	public void setTeamLst(List<Team> teamLst) {
		this.teamLst = teamLst;
	}

	/**
	 * The property name keeps the spelling mtTpyeLst, so bean expressions must use that name.
	 */
	public List<MaterialType> getMtTpyeLst() {
		return mtTpyeLst;
	}

	public void setMtTpyeLst(List<MaterialType> mtTpyeLst) {
		this.mtTpyeLst = mtTpyeLst;
	}

	/**
	 * With a lowercase letter after "get", JavaBeans introspection names this property pTypeLst.
	 */
	public List<ProgramType> getpTypeLst() {
		return pTypeLst;
	}

	/**
	 * Keeps the caller's list itself; no copy is made.
	 */
	public void setpTypeLst(List<ProgramType> pTypeLst) {
		this.pTypeLst = pTypeLst;
	}

	public List<Manufacturer> getMfrLst() {
		return mfrLst;
	}

	public void setMfrLst(List<Manufacturer> mfrLst) {
		this.mfrLst = mfrLst;
	}

	/**
	 * Returns the stored Date object itself, so changing it through the caller changes this bean's
	 * lower bound.
	 */
	public Date getCreateFrom() {
		return createFrom;
	}

	/**
	 * Keeps the caller's Date instance rather than a copy.
	 */
	public void setCreateFrom(Date createFrom) {
		this.createFrom = createFrom;
	}

	public Date getCreateTo() {
		return createTo;
	}

	public void setCreateTo(Date createTo) {
		this.createTo = createTo;
	}

	/**
	 * Returns 0 for a row whose number was never set.
	 */
	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	
	
	/**
	 * Returns the User entity held for this report, or null if none was set.
	 */
	public User getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(User currentUser) {
		this.currentUser = currentUser;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public String getSalemanName() {
		return salemanName;
	}

	public void setSalemanName(String salemanName) {
		this.salemanName = salemanName;
	}

	public String getFormNo() {
		return formNo;
	}

	public void setFormNo(String formNo) {
		this.formNo = formNo;
	}

	public String getYourReference() {
		return yourReference;
	}

	public void setYourReference(String yourReference) {
		this.yourReference = yourReference;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getEndCustomerName() {
		return endCustomerName;
	}

	public void setEndCustomerName(String endCustomerName) {
		this.endCustomerName = endCustomerName;
	}

	/**
	 * Returns the entity reference; mfrName is not read from it.
	 */
	public Manufacturer getMfr() {
		return mfr;
	}

	/**
	 * Replaces only the entity; the text columns about the manufacturer stay as they were.
	 */
	public void setMfr(Manufacturer mfr) {
		this.mfr = mfr;
	}

	public String getFullPartNo() {
		return fullPartNo;
	}

	public void setFullPartNo(String fullPartNo) {
		this.fullPartNo = fullPartNo;
	}

	public String getQcPricer() {
		return qcPricer;
	}

	public void setQcPricer(String qcPricer) {
		this.qcPricer = qcPricer;
	}

	public String getPendingTime() {
		return pendingTime;
	}

	public void setPendingTime(String pendingTime) {
		this.pendingTime = pendingTime;
	}

	public String getPending() {
		return pending;
	}

	public void setPending(String pending) {
		this.pending = pending;
	}

	public String getPendingFor() {
		return pendingFor;
	}

	public void setPendingFor(String pendingFor) {
		this.pendingFor = pendingFor;
	}

	/**
	 * Holds whatever text was set; no time parsing happens here.
	 */
	public String getPndItnalTfTime() {
		return pndItnalTfTime;
	}

	public void setPndItnalTfTime(String pndItnalTfTime) {
		this.pndItnalTfTime = pndItnalTfTime;
	}

	public String getBum() {
		return bum;
	}

	public void setBum(String bum) {
		this.bum = bum;
	}

	public String getPm() {
		return pm;
	}

	public void setPm(String pm) {
		this.pm = pm;
	}


	/**
	 * Returns the stored list reference, so adding to it changes this bean.
	 */
	public List<BizUnit> getBizUnits() {
		return bizUnits;
	}

	/**
	 * A null list is accepted and stored as is.
	 */
	public void setBizUnits(List<BizUnit> bizUnits) {
		this.bizUnits = bizUnits;
	}

	/**
	 * Last accessor pair; like the rest it neither checks nor converts the stored text.
	 */
	public String getQuoteType() {
		return quoteType;
	}

	public void setQuoteType(String quoteType) {
		this.quoteType = quoteType;
	}

	
}
