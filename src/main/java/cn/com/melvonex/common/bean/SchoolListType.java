package cn.com.melvonex.common.bean;

/**
 * 利用开发模式实现多列表项
 */

public interface SchoolListType {
}
