/*
 * Empty public class with no members or behaviour of its own.
 */
package cn.com.melvonex.ebookcollege;

public class DataBindingTriggerClass {
}
