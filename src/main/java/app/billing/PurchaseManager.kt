/*
 * PurchaseManager is another name for PurchaseUpdateListener in this package.
 */
package app.billing

typealias PurchaseManager = PurchaseUpdateListener
