/*
 * Keeps three lists of named check boxes (program type, product group, manufacturer), plus part
 * text, exact and active strings, and turns them into a PISearchBean for searching. The setXxxObj
 * methods build the lists from entity lists, with every box checked and enabled. The update
 * methods then flip checked and enabled flags by name, in place. getXxxStrList gathers the checked
 * names and falls back to all names when none are checked. getPiSearchBean copies either only the
 * data access settings, when isNew finds nothing set, or the full criteria. setMfrPart clears
 * exact, so exact must be set after the part text.
 */
package com.solbeza.emasia.webquote.commodity.dto;

import com.solbeza.emasia.webquote.entity.DataAccess;
import com.solbeza.emasia.webquote.entity.Manufacturer;
import com.solbeza.emasia.webquote.entity.ProductGroup;
import com.solbeza.emasia.webquote.entity.ProgramType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

public class CheckBoxSet implements Serializable {

	private static final long serialVersionUID = 901691496637643642L;
	private static Logger logger = Logger.getLogger(CheckBoxSet.class.getName());

	/**
	 * All three lists start null. isNew depends on that, and refreshAll needs all three to be
	 * non-null before it runs.
	 */
	private List<CheckBoxBean> programType = null;
	private List<CheckBoxBean> productGroup = null;
	private List<CheckBoxBean> mfr = null;
	private String mfrPart = null;
	private String exact = null;
	private String active = null;
	private boolean success;
	private boolean dataAccessCheckRequired = false;
	
	/**
	 * Handed on as the same list reference in both branches of getPiSearchBean.
	 */
	private List<DataAccess> dataAccesses;
	
	public List<DataAccess> getDataAccesses() {
		return dataAccesses;
	}

	public void setDataAccesses(List<DataAccess> dataAccesses) {
		this.dataAccesses = dataAccesses;
	}

	public boolean isDataAccessCheckRequired() {
		return dataAccessCheckRequired;
	}

	public void setDataAccessCheckRequired(boolean dataAccessCheckRequired) {
		this.dataAccessCheckRequired = dataAccessCheckRequired;
	}
	public List<CheckBoxBean> getProgramType() {
		return programType;
	}
	public void setProgramType(List<CheckBoxBean> programType) {
		this.programType = programType;
	}

	/**
	 * Builds a new list with each entry checked and enabled and named after the entity. An empty
	 * input gives an empty list, not null, so isNew turns false. A null input throws in the
	 * for-each.
	 */
	public void setProgramTypeObj(List<ProgramType> programTypeList) {
		List<CheckBoxBean> returnList = new ArrayList<CheckBoxBean>();
		for (ProgramType obj : programTypeList) {
			CheckBoxBean cbb = new CheckBoxBean();
			cbb.setChecked(true);
			cbb.setEnable(true);
			cbb.setName(obj.getName());
			returnList.add(cbb);
		}
		this.programType = returnList;
	}

	public List<CheckBoxBean> getProductGroup() {
		return productGroup;
	}
	public void setProductGroup(List<CheckBoxBean> productGroup) {
		this.productGroup = productGroup;
	}
	
	public void setProductGroupObj(List<ProductGroup> productGroupList) {
		List<CheckBoxBean> returnList = new ArrayList<CheckBoxBean>();
		for (ProductGroup obj : productGroupList) {
			CheckBoxBean cbb = new CheckBoxBean();
			cbb.setChecked(true);
			cbb.setEnable(true);
			cbb.setName(obj.getName());
			returnList.add(cbb);
		}
		this.productGroup = returnList ;
	}
	public List<CheckBoxBean> getMfr() {
		return mfr;
	}
	public void setMfr(List<CheckBoxBean> mfr) {
		this.mfr = mfr;
	}
	public void setMfrObj(List<Manufacturer> mfrList) {
		List<CheckBoxBean> returnList = new ArrayList<CheckBoxBean>();
		for (Manufacturer obj : mfrList) {
			CheckBoxBean cbb = new CheckBoxBean();
			cbb.setChecked(true);
			cbb.setEnable(true);
			cbb.setName(obj.getName());
			returnList.add(cbb);
		}
		this.mfr = returnList;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getMfrPart() {
		return mfrPart;
	}
	public void setMfrPart(String mfrPart) {
		this.mfrPart = mfrPart;
		// Setting the part text wipes exact, so a later setExact is needed to keep an exact-match
		// setting.
		this.exact = null;
	}
	public String getExact() {
		return exact;
	}
	public void setExact(String exact) {
		this.exact = exact;
	}
	public String getActive() {
		return active;
	}
	public void setActive(String active) {
		this.active = active;
	}
	
	/**
	 * With full true, returns every name. Otherwise it returns only checked names, but when none
	 * are checked and the list is non-empty, it recurses with true. For example, three unchecked
	 * boxes give all three names. A null list returns null, and an empty list returns an empty
	 * list.
	 */
	public List<String> getMfrStrList(boolean full){
		List<String> returnList = new ArrayList<String>();
		if (getMfr()!=null) {
			for (CheckBoxBean cbb : getMfr()) {
				if (full) {
					returnList.add(cbb.getName());
				}else {
					if(cbb.isChecked()) {
						returnList.add(cbb.getName());
					}
				}
			}
			if (returnList.size()==0 && getMfr().size()!=0) {
				returnList = getMfrStrList(true);
			}
		}else {
			return null;
		}
		return returnList;
	}
	
	/**
	 * Same rules as getMfrStrList. Nothing checked out of a non-empty list yields every product
	 * group name.
	 */
	public List<String> getProductGroupStrList(boolean full){
		List<String> returnList = new ArrayList<String>();
		if (getProductGroup()!=null) {
			for (CheckBoxBean cbb : getProductGroup()) {
				if (full) {
					returnList.add(cbb.getName());
				}else {
					if(cbb.isChecked()) {
						returnList.add(cbb.getName());
					}
				}
				
			}
			if (returnList.size()==0 && getProductGroup().size()!=0) {
				returnList = getProductGroupStrList(true);
			}
		}else {
			return null;
		}
		return returnList;
	}
	
	/**
	 * Same rules as getMfrStrList, applied to program types.
	 */
	public List<String> getProgramTypeStrList(boolean full){
		List<String> returnList = new ArrayList<String>();
		if (getProgramType()!=null) {
			for (CheckBoxBean cbb : getProgramType()) {
				if (full) {
					returnList.add(cbb.getName());
				}else {
					if(cbb.isChecked()) {
						returnList.add(cbb.getName());
					}
				}
				
			}
			if (returnList.size()==0 && getProgramType().size()!=0) {
				returnList = getProgramTypeStrList(true);
			}
		}else {
			return null;
		}
		return returnList;
	}
	
	/**
	 * Mutates fullList and returns that same object. Boxes whose name appears in newList get
	 * checked and the rest are unchecked. When enable is true, enabled is set to match. Example:
	 * full [A,B,C], new [B], enable true leaves B checked and enabled, and A and C unchecked and
	 * disabled. With enable false, enabled flags are left as they were.
	 */
	public List<CheckBoxBean> updateCheckBoxBatch(List<CheckBoxBean> fullList,List<CheckBoxBean> newList,boolean enable){
		Set<String > tempSet = new HashSet<String >();
		for (CheckBoxBean cbb : newList) {
			tempSet.add(cbb.getName());
		}
		
		for (CheckBoxBean cbb : fullList) {
			if (!tempSet.contains(cbb.getName())) {
				cbb.setChecked(false);
				if (enable) {
					cbb.setEnable(false);
				}
			}else {
				if (enable) {
					cbb.setEnable(true);
				}
				cbb.setChecked(true);
			}
		}
		return fullList;
	}
	
	/**
	 * Sets checked by name membership in selectedItemList and leaves enabled flags untouched.
	 * fullList is changed in place.
	 */
	public List<CheckBoxBean> updateCheckBox(List<CheckBoxBean> fullList,List<String> selectedItemList){
		Set<String > tempSet = new HashSet<String >();
		for (String str : selectedItemList) {
			tempSet.add(str);
		}
		for (CheckBoxBean cbb : fullList) {
			if (tempSet.contains(cbb.getName())) {
				cbb.setChecked(true);
			}else {
				cbb.setChecked(false);
			}
		}
		return fullList;
	}

	/**
	 * True only when all four criteria are null. An empty list counts as set, and exact and active
	 * are ignored.
	 */
	public boolean isNew(){
		if (getProgramType() == null && getProductGroup() == null && getMfr() ==null && getMfrPart()==null) {
			return  true;
		}
		
		
		return  false;
	}
	
	
	
	/**
	 * A new set yields a bean carrying only the data access settings. Otherwise it copies exact,
	 * the part text and the three name lists. Because of the fallback in getXxxStrList, a name
	 * list is empty only when its source list is empty. emptyIsNull then stores that empty list as
	 * null. active is not copied in either branch.
	 */
	public PISearchBean getPiSearchBean(boolean emptyIsNull) {
		if (isNew()) {
			PISearchBean pis = new PISearchBean();
			//add data access check information
			pis.setDataAccessCheckRequired( this.isDataAccessCheckRequired());
			pis.setDataAccesses(this.getDataAccesses());
			return pis;
		} else {
			PISearchBean pis = new PISearchBean();
			
			pis.setExact(getExact());
			pis.setProgramList(getProgramTypeStrList(false),emptyIsNull);
			pis.setProductGroupList(getProductGroupStrList(false),emptyIsNull);
			pis.setMfrList(getMfrStrList(false),emptyIsNull);
			pis.setMfrPart(getMfrPart());
			
			pis.setDataAccessCheckRequired( this.isDataAccessCheckRequired());
			pis.setDataAccesses(this.getDataAccesses());
			
			return pis;
		}
	}
	
	/**
	 * Passes false, so empty name lists stay empty rather than becoming null.
	 */
	public PISearchBean getPiSearchBean() {
		return getPiSearchBean(false);
	}

	/**
	 * With emptyIsNull true, an empty list is stored as null, which lets isNew report true again.
	 * Note that this overload is called setProgram, not setProgramType.
	 */
	public void setProgram(List<CheckBoxBean> programType, boolean emptyIsNull) {
		if (programType!=null && programType.size() ==0 && emptyIsNull) {
			programType =null;
		}
		this.programType = programType;
		
	}

	public void setProductGroup(List<CheckBoxBean> productGroup, boolean emptyIsNull) {
		if (productGroup!=null && productGroup.size() ==0 && emptyIsNull) {
			productGroup =null;
		}
		this.productGroup = productGroup;
		
	}

	public void setMfr(List<CheckBoxBean> mfr, boolean emptyIsNull) {
		if (mfr!=null && mfr.size() ==0 && emptyIsNull) {
			mfr =null;
		}
		this.mfr = mfr;
		
	}

	/**
	 * Compares case-insensitively, checks every box whose name matches and unchecks the rest, in
	 * place. A null mfr matches nothing, so every box ends up unchecked. A box with a null name
	 * throws.
	 */
	public List<CheckBoxBean> specifiedOneMfr(List<CheckBoxBean> fullList,String mfr){
		for (CheckBoxBean cbb : fullList) {
			if (cbb.getName().equalsIgnoreCase(mfr)) {
				cbb.setChecked(true);
			}else {
				cbb.setChecked(false);
			}
		}
		return fullList;
	}
	
	/**
	 * Compares only counts, not names. If the number of enabled boxes equals selectedList's size,
	 * it returns a new empty list; otherwise it returns selectedList itself. Example: 4 enabled
	 * and 4 selected gives an empty list. selectedList must be non-null whenever fullList is.
	 */
	public List<String> displayFilter(List<CheckBoxBean> fullList,List<String> selectedList){
		logger.fine("call displayFilter");
		List<String> returnList = new ArrayList<String>();
		if (fullList!=null) {
			int size = 0;
			for (CheckBoxBean cbb :fullList) {
				if (cbb.isEnable()) {
					size++;
				}
			}
			
			if (size == selectedList.size()) {
				return returnList; 
			}else {
				return selectedList;
			}
		}
			return selectedList;
	}

	/**
	 * Resets every box to checked and enabled. All three lists must be non-null or the loops
	 * throw.
	 */
	public void refreshAll() {
		for (CheckBoxBean ccb :this.programType) {
			ccb.setChecked(true);
			ccb.setEnable(true);
		}
		
		for (CheckBoxBean ccb :this.productGroup) {
			ccb.setChecked(true);
			ccb.setEnable(true);
		}
		
		for (CheckBoxBean ccb :this.mfr) {
			ccb.setChecked(true);
			ccb.setEnable(true);
		}
		
	}
}
