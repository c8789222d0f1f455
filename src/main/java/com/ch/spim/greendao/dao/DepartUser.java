/*
 * Serializable holder for one user record, filled either through the full constructor or through
 * the empty constructor and setters. Equality and hashing depend only on the user code.
 */
package com.ch.spim.greendao.dao;

import java.io.Serializable;

public class DepartUser implements Serializable {

  /**
   * Fixed serialization version; changing it makes previously serialized instances fail to
   * deserialize.
   */
  static final long serialVersionUID = 201904111402L;

  private String TimeStamp;
  private String UserType;
  private String Phone;
  private String UserCode;
  private String Email;
  private int Gender;
  private String UserName;
  private boolean IsValidAccount;
  private String DepartmentCode;
  private String BirthDate;
  private String EmployeeCode;
  private String Icon;
  /**
   * This selection flag is set by neither constructor, so it starts false and changes only through
   * setSelect; it also plays no part in equality.
   */
  private boolean select;

  /**
   * Sets every field except select. Parameters map by position, so swapping two String arguments
   * still compiles but stores the values in the wrong fields.
   */
  public DepartUser(String timeStamp, String userType, String phone, String userCode,
      String email,
      int gender, String userName, boolean isValidAccount, String departmentCode,
      String birthDate,
      String employeeCode,String Icon) {
    TimeStamp = timeStamp;
    UserType = userType;
    Phone = phone;
    UserCode = userCode;
    Email = email;
    Gender = gender;
    UserName = userName;
    IsValidAccount = isValidAccount;
    DepartmentCode = departmentCode;
    BirthDate = birthDate;
    EmployeeCode = employeeCode;
    this.Icon = Icon;
  }

  public DepartUser() {

  }

  public String getTimeStamp() {
    return TimeStamp;
  }

  public void setTimeStamp(String TimeStamp) {
    this.TimeStamp = TimeStamp;
  }

  public String getUserType() {
    return UserType;
  }

  public void setUserType(String UserType) {
    this.UserType = UserType;
  }

  public String getPhone() {
    return Phone;
  }

  public void setPhone(String Phone) {
    this.Phone = Phone;
  }

  public String getUserCode() {
    return UserCode;
  }

  public void setUserCode(String UserCode) {
    this.UserCode = UserCode;
  }

  public String getEmail() {
    return Email;
  }

  public void setEmail(String Email) {
    this.Email = Email;
  }

  public int getGender() {
    return Gender;
  }

  public void setGender(int Gender) {
    this.Gender = Gender;
  }

  public String getUserName() {
    return UserName;
  }

  public void setUserName(String UserName) {
    this.UserName = UserName;
  }

  public boolean getIsValidAccount() {
    return IsValidAccount;
  }

  public void setIsValidAccount(boolean IsValidAccount) {
    this.IsValidAccount = IsValidAccount;
  }

  public String getDepartmentCode() {
    return DepartmentCode;
  }

  public void setDepartmentCode(String DepartmentCode) {
    this.DepartmentCode = DepartmentCode;
  }

  public String getBirthDate() {
    return BirthDate;
  }

  public void setBirthDate(String BirthDate) {
    this.BirthDate = BirthDate;
  }

  public String getEmployeeCode() {
    return EmployeeCode;
  }

  public void setEmployeeCode(String EmployeeCode) {
    this.EmployeeCode = EmployeeCode;
  }

  public boolean getSelect() {
    return select;
  }

  public void setSelect(boolean select) {
    this.select = select;
  }

  public String getIcon() {
    return Icon;
  }

  public void setIcon(String icon) {
    Icon = icon;
  }

  @Override
  public int hashCode() {
    // Hash and equality use only UserCode. Two instances with the same code but different names or
    // selection state therefore count as one entry in a HashSet or as one key in a HashMap.
    return UserCode.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null || !(obj instanceof DepartUser)) {
      return false;
    }
    // Compares this UserCode with the other object's getUserCode, after the check above has ruled
    // out null and other types.
    return UserCode.equals(((DepartUser) obj).getUserCode());
  }
}
