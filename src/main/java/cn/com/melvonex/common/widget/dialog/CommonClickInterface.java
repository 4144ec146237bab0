/*
 * Empty common type for dialog click listeners, cast by CommonDialog according to button type.
 */
package cn.com.melvonex.common.widget.dialog;

public interface CommonClickInterface {
}
