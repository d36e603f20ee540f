/*
 * Holds the values of one doctor DCR submission as plain text fields, each reachable through a
 * getter and setter pair that simply stores or returns the reference it is given. Nothing is
 * computed, checked or converted here: flags, dates, coordinates, amounts and the values whose
 * names end in Array are all Strings, so parsing and joining happen in whatever code fills or
 * reads the object. Every field starts as null and stays null until its setter runs, and no setter
 * depends on another having been called first.
 */
package sfa.marg.getset;

/**
 * Only the implicit no-argument constructor exists, so callers create an empty instance and then
 * set what they need; with no equals, hashCode or toString, two instances holding the same values
 * still compare unequal and print as identity strings.
 */
public class SubmitDoctorDCR {

	/**
	 * The fields have no access modifier, so any class in sfa.marg.getset can read or write them
	 * directly; doing so gives the same result as the setters, which add no logic.
	 */
	String _CompanyID;
	String _MrID;
	String _DCRDate;
	String _DoctorID;
	/**
	 * Flags such as _IsDivrt are text, not booleans, so any test on them is a string comparison
	 * and differences in case or spacing are kept exactly as supplied.
	 */
	String _IsDivrt;
	String _DivertReason;
	String _IsChkPob;
	String _POBOption;
	/**
	 * Each value named with Array or Arrary is one String, not a Java array; a list of several
	 * items must be packed into the text by the caller, and nothing here splits it or checks that
	 * a product list and its quantity or amount list hold the same number of entries.
	 */
	String _DirectPOBProductArrary;
	String _DirectPOBQuantityArrary;
	String _DirectPOBAmountArrary;
	String _LumsumProductRangeIDArray;
	/**
	 * Amounts stay as the caller wrote them, so a value set as "150.00" comes back as "150.00",
	 * and a blank or non-numeric value is returned just the same.
	 */
	String _LumpsumAmount;
	String _vFromAreaID;
	String _vToAreaID;
	/**
	 * _vDivertReason and _DivertReason are separate fields; setting one leaves the other
	 * untouched.
	 */
	String _vDivertReason;
	String _VisitwithIDArray;
	String _VisitTypeDetail;
	String _VisitType1ndOption;
	String _VisitType2ndOption;
	String _FocusProductRangeIDArray;
	String _vIsGiftIssueChecked;
	String _DistributeProductIDArray;
	String _DistributeProductQuantityArray;
	String _GiftProductIDArray;
	String _GiftQuantityArray;
	String _OtherProductIDArray;
	String _IsPOBEntryDetails;
	String _IsLumpSum;
	String _systemDT;
	/**
	 * Coordinates are stored as text with no range or format check, so their precision is whatever
	 * the caller supplied.
	 */
	String _latitude;
	String _longitude;
	String _status;
	String _doctorName;
	String _id;
	String _mrName;
	String _visitype;
	String _address;
	String _rbtnProduct;
	String _POBCod;
	String _POBCredit;
	String _vStatus;
	/**
	 * dcrtype, toArea and et_detailvisittype have no leading underscore, and their accessors use
	 * the getX form instead of get_X, so code that finds values by accessor name must allow for
	 * both patterns.
	 */
	String dcrtype;

	public String getDcrtype() {
		return dcrtype;
	}

	public void setDcrtype(String dcrtype) {
		this.dcrtype = dcrtype;
	}
	/**
	 * toArea is independent of _vToAreaID; writing one does not change the other.
	 */
	String toArea;
	public String get_GeofencingRemark() {
		return _GeofencingRemark;
	}

	public void set_GeofencingRemark(String _GeofencingRemark) {
		this._GeofencingRemark = _GeofencingRemark;
	}

	/**
	 * Declaring this field after its accessors is legal, because member order inside a Java class
	 * does not affect access; it still defaults to null.
	 */
	String _GeofencingRemark;

	public String get_POBCod() {
		return _POBCod;
	}

	public void set_POBCod(String _POBCod) {
		this._POBCod = _POBCod;
	}

	public String get_POBCredit() {
		return _POBCredit;
	}

	public void set_POBCredit(String _POBCredit) {
		this._POBCredit = _POBCredit;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String get_mrName() {
		return _mrName;
	}

	public void set_mrName(String _mrName) {
		this._mrName = _mrName;
	}

	public String get_visitype() {
		return _visitype;
	}

	public void set_visitype(String _visitype) {
		this._visitype = _visitype;
	}

	public String getEt_detailvisittype() {
		return et_detailvisittype;
	}

	public void setEt_detailvisittype(String et_detailvisittype) {
		this.et_detailvisittype = et_detailvisittype;
	}

	String et_detailvisittype;

	public String get_address() {
		return _address;
	}

	public void set_address(String _address) {
		this._address = _address;
	}

	public String get_rbtnProduct() {
		return _rbtnProduct;
	}

	public void set_rbtnProduct(String _rbtnProduct) {
		this._rbtnProduct = _rbtnProduct;
	}

	public String get_CompanyID() {
		return _CompanyID;
	}

	public void set_CompanyID(String _CompanyID) {
		this._CompanyID = _CompanyID;
	}

	public String get_MrID() {
		return _MrID;
	}

	public void set_MrID(String _MrID) {
		this._MrID = _MrID;
	}

	public String get_DCRDate() {
		return _DCRDate;
	}

	public void set_DCRDate(String _DCRDate) {
		this._DCRDate = _DCRDate;
	}

	public String get_DoctorID() {
		return _DoctorID;
	}

	public void set_DoctorID(String _DoctorID) {
		this._DoctorID = _DoctorID;
	}

	public String get_IsDivrt() {
		return _IsDivrt;
	}

	public void set_IsDivrt(String _IsDivrt) {
		this._IsDivrt = _IsDivrt;
	}

	public String get_DivertReason() {
		return _DivertReason;
	}

	public void set_DivertReason(String _DivertReason) {
		this._DivertReason = _DivertReason;
	}

	public String get_IsChkPob() {
		return _IsChkPob;
	}

	public void set_IsChkPob(String _IsChkPob) {
		this._IsChkPob = _IsChkPob;
	}

	public String get_POBOption() {
		return _POBOption;
	}

	public void set_POBOption(String _POBOption) {
		this._POBOption = _POBOption;
	}

	public String get_DirectPOBProductArrary() {
		return _DirectPOBProductArrary;
	}

	public void set_DirectPOBProductArrary(String _DirectPOBProductArrary) {
		this._DirectPOBProductArrary = _DirectPOBProductArrary;
	}

	public String get_DirectPOBQuantityArrary() {
		return _DirectPOBQuantityArrary;
	}

	public void set_DirectPOBQuantityArrary(String _DirectPOBQuantityArrary) {
		this._DirectPOBQuantityArrary = _DirectPOBQuantityArrary;
	}

	public String get_DirectPOBAmountArrary() {
		return _DirectPOBAmountArrary;
	}

	public void set_DirectPOBAmountArrary(String _DirectPOBAmountArrary) {
		this._DirectPOBAmountArrary = _DirectPOBAmountArrary;
	}

	public String get_LumsumProductRangeIDArray() {
		return _LumsumProductRangeIDArray;
	}

	public void set_LumsumProductRangeIDArray(String _LumsumProductRangeIDArray) {
		this._LumsumProductRangeIDArray = _LumsumProductRangeIDArray;
	}

	public String get_LumpsumAmount() {
		return _LumpsumAmount;
	}

	public void set_LumpsumAmount(String _LumpsumAmount) {
		this._LumpsumAmount = _LumpsumAmount;
	}

	public String get_vFromAreaID() {
		return _vFromAreaID;
	}

	public void set_vFromAreaID(String _vFromAreaID) {
		this._vFromAreaID = _vFromAreaID;
	}

	public String get_vToAreaID() {
		return _vToAreaID;
	}

	public void set_vToAreaID(String _vToAreaID) {
		this._vToAreaID = _vToAreaID;
	}

	public String get_vDivertReason() {
		return _vDivertReason;
	}

	public void set_vDivertReason(String _vDivertReason) {
		this._vDivertReason = _vDivertReason;
	}

	public String get_VisitwithIDArray() {
		return _VisitwithIDArray;
	}

	public void set_VisitwithIDArray(String _VisitwithIDArray) {
		this._VisitwithIDArray = _VisitwithIDArray;
	}

	public String get_VisitTypeDetail() {
		return _VisitTypeDetail;
	}

	public void set_VisitTypeDetail(String _VisitTypeDetail) {
		this._VisitTypeDetail = _VisitTypeDetail;
	}

	public String get_VisitType1ndOption() {
		return _VisitType1ndOption;
	}

	public void set_VisitType1ndOption(String _VisitType1ndOption) {
		this._VisitType1ndOption = _VisitType1ndOption;
	}

	public String get_VisitType2ndOption() {
		return _VisitType2ndOption;
	}

	public void set_VisitType2ndOption(String _VisitType2ndOption) {
		this._VisitType2ndOption = _VisitType2ndOption;
	}

	public String get_FocusProductRangeIDArray() {
		return _FocusProductRangeIDArray;
	}

	public void set_FocusProductRangeIDArray(String _FocusProductRangeIDArray) {
		this._FocusProductRangeIDArray = _FocusProductRangeIDArray;
	}

	public String get_vIsGiftIssueChecked() {
		return _vIsGiftIssueChecked;
	}

	public void set_vIsGiftIssueChecked(String _vIsGiftIssueChecked) {
		this._vIsGiftIssueChecked = _vIsGiftIssueChecked;
	}

	public String get_DistributeProductIDArray() {
		return _DistributeProductIDArray;
	}

	public void set_DistributeProductIDArray(String _DistributeProductIDArray) {
		this._DistributeProductIDArray = _DistributeProductIDArray;
	}

	public String get_DistributeProductQuantityArray() {
		return _DistributeProductQuantityArray;
	}

	public void set_DistributeProductQuantityArray(
			String _DistributeProductQuantityArray) {
		this._DistributeProductQuantityArray = _DistributeProductQuantityArray;
	}

	public String get_GiftProductIDArray() {
		return _GiftProductIDArray;
	}

	public void set_GiftProductIDArray(String _GiftProductIDArray) {
		this._GiftProductIDArray = _GiftProductIDArray;
	}

	public String get_GiftQuantityArray() {
		return _GiftQuantityArray;
	}

	public void set_GiftQuantityArray(String _GiftQuantityArray) {
		this._GiftQuantityArray = _GiftQuantityArray;
	}

	public String get_OtherProductIDArray() {
		return _OtherProductIDArray;
	}

	public void set_OtherProductIDArray(String _OtherProductIDArray) {
		this._OtherProductIDArray = _OtherProductIDArray;
	}

	public String get_IsPOBEntryDetails() {
		return _IsPOBEntryDetails;
	}

	public void set_IsPOBEntryDetails(String _IsPOBEntryDetails) {
		this._IsPOBEntryDetails = _IsPOBEntryDetails;
	}

	public String get_IsLumpSum() {
		return _IsLumpSum;
	}

	public void set_IsLumpSum(String _IsLumpSum) {
		this._IsLumpSum = _IsLumpSum;
	}

	public String get_systemDT() {
		return _systemDT;
	}

	public void set_systemDT(String _systemDT) {
		this._systemDT = _systemDT;
	}

	public String get_latitude() {
		return _latitude;
	}

	public void set_latitude(String _latitude) {
		this._latitude = _latitude;
	}

	public String get_longitude() {
		return _longitude;
	}

	public void set_longitude(String _longitude) {
		this._longitude = _longitude;
	}

	public String get_status() {
		return _status;
	}

	public void set_status(String _status) {
		this._status = _status;
	}

	public String get_doctorName() {
		return _doctorName;
	}

	public void set_doctorName(String _doctorName) {
		this._doctorName = _doctorName;
	}

	/**
	 * The parameter totArea is stored in toArea unchanged, null included.
	 */
	public void setToArea(String totArea) {
		this.toArea = totArea;
	}
	public String getToArea() {
		return toArea;
	}
	/**
	 * getVStatus and setVStatus work on _vStatus, which is separate from _status; under JavaBeans
	 * naming the getter gives the property name VStatus, unlike the underscore names the get_
	 * accessors yield.
	 */
	public String getVStatus() {
		return _vStatus;
	}

	public void setVStatus(String _vStatus) {
		this._vStatus = _vStatus;
	}




	
}
