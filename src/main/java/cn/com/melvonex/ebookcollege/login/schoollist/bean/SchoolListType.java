package cn.com.melvonex.ebookcollege.login.schoollist.bean;

//学校列表状态类型
public interface SchoolListType {
}
