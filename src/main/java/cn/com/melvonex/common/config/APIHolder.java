/*
 * Groups the path constants under one type that HttpAPI implements.
 */
package cn.com.melvonex.common.config;

public interface APIHolder extends OriginalAPIConfig {
}
