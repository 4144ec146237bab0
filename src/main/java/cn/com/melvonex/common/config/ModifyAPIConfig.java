package cn.com.melvonex.common.config;

/**
 * 各业务线重复的url:OriginalAPIConfig
 * 各业务线持续需要修改的url:ModifyAPIConfig
 */
public interface ModifyAPIConfig {

}
