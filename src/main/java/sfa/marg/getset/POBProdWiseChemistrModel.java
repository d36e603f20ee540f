package sfa.marg.getset;

/**
 * A product row of the chemist and stockist product-wise POB lists; it has the same fields as
 * POBProdWiseModel.
 */
public class POBProdWiseChemistrModel extends POBProdWiseModel {

}
