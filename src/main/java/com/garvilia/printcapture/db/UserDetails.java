package com.garvilia.printcapture.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The signed-in agent, one row of the table user. Gson reads the login reply into it, so the field
 * names are the reply's keys.
 */
@Entity(tableName = "user")
public class UserDetails {

    /**
     * With autoGenerate, inserting a row whose pk_id is 0 lets SQLite assign the next id, while a
     * nonzero value is stored as given; insertUser returns the new row id.
     */
    @PrimaryKey(autoGenerate = true)
    private int pk_id;
    /**
     * Room names each column after its field, so these capitalised names are the column names too.
     * UserDetailsDao queries FranchiseCode and AreaAgent by name, so renaming either field breaks
     * that query.
     */
    private String UserName;
    private String Name;
    private String EmailId;
    private String Address;
    private String Mobile;
    private String AreaAgent;
    private String SoftwareCode;
    private String FranchiseCode;
    private String AgentId;
    private String Password;

    public int getPk_id() {
        return pk_id;
    }

    /**
     * Room sets the stored key back through this setter when it reads rows.
     */
    public void setPk_id(int pk_id) {
        this.pk_id = pk_id;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getAreaAgent() {
        return AreaAgent;
    }

    public void setAreaAgent(String areaAgent) {
        AreaAgent = areaAgent;
    }

    public String getSoftwareCode() {
        return SoftwareCode;
    }

    public void setSoftwareCode(String softwareCode) {
        SoftwareCode = softwareCode;
    }

    public String getFranchiseCode() {
        return FranchiseCode;
    }

    public void setFranchiseCode(String franchiseCode) {
        FranchiseCode = franchiseCode;
    }

    public String getAgentId() {
        return AgentId;
    }

    public void setAgentId(String agentId) {
        AgentId = agentId;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
