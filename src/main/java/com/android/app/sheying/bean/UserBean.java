/*
 * Holds the logged-in user's profile, with one String field per response key. Every value, numeric
 * ones included, is kept as text. JsonParser.getBeanFromJson fills the fields by reflection, so
 * only the avatar setter is needed in code.
 */
package com.android.app.sheying.bean;

import java.io.Serializable;

/**
 * 当前登录用户（字段名即接口返回的 key，由 JsonParser 转换）
 */
public class UserBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps instances that were saved earlier readable after the class is
	 * recompiled, as long as the fields still match.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each field starts as "", so a getter returns an empty string, never null, for a key that is
	 * missing or null in the JSON; getBeanFromJson only writes String fields whose key is present
	 * and not null.
	 */
	private String uid = "";
	private String nickname = "";
	private String avatar_url = "";
	private String age = "";// 生日 yyyy-MM-dd
	private String sex = "";// 1 男
	private String qq = "";
	private String email = "";
	private String intro = "";
	/**
	 * The amounts stay strings; convert them with MethodUtils.transformNum, for example "12.50"
	 * with default 0.0 gives 12.5, and "" gives the default.
	 */
	private String money = "";// 账户余额
	private String cash = "";// 商户可提现收入
	private String score = "";// 积分
	private String level = "";
	private String is_business = "";// 1 商户
	private String is_apply = "";// 0 未申请 1 审核中 2 已通过
	private String typeName = "";// 商户类型
	private String experienceNum = "";
	private String reviewNum = "";
	private String followNum = "";
	private String fansNum = "";

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar_url() {
		return avatar_url;
	}

	/**
	 * This is the only setter, so the avatar is the one field that can change after parsing.
	 */
	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}

	public String getAge() {
		return age;
	}

	public String getSex() {
		return sex;
	}

	public String getQq() {
		return qq;
	}

	public String getEmail() {
		return email;
	}

	public String getIntro() {
		return intro;
	}

	public String getMoney() {
		return money;
	}

	public String getCash() {
		return cash;
	}

	public String getScore() {
		return score;
	}

	public String getLevel() {
		return level;
	}

	public String getIs_business() {
		return is_business;
	}

	public String getIs_apply() {
		return is_apply;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getExperienceNum() {
		return experienceNum;
	}

	public String getReviewNum() {
		return reviewNum;
	}

	public String getFollowNum() {
		return followNum;
	}

	public String getFansNum() {
		return fansNum;
	}
}
