/*
 * Holds one client's profile as a Room table row that Gson also converts to and from JSON. Room
 * maps every field to a column. When Gson honours @Expose, the flags decide which fields travel in
 * JSON. Most fields go both ways, serverUserId is read but never written, and the picture, folder
 * path and upload flag stay local. Getters and setters cover each field, and Serializable lets a
 * whole record be passed between components.
 */
package com.garvilia.printcapture.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Entity
public class ClientDetails implements Serializable {


    /**
     * Room generates the key on insert when this is 0, so new records should leave it unset. It is
     * still written to JSON.
     */
    @PrimaryKey(autoGenerate = true)
    @Expose
    private int UserId;

    /**
     * Starts at 0 and is filled from incoming JSON but never sent out. The Dao's upload queries
     * compare it against their argument.
     */
    @Expose(serialize = false)
            private int serverUserId = 0;

    @Expose
    private String Name;
    @Expose
    private String DOB;
    @Expose
    private String Gender;

    @Expose
    private String EmailId;
    @Expose
    private String Mobile;
    @Expose
    private String Address;

    @Expose
    private String City;
    @Expose
    private String Country;
    @Expose
    private String Mobile2;
    /**
     * Kept only on the device, since Gson neither reads nor writes it. It starts as an empty
     * string rather than null.
     */
    @Expose(deserialize = false,serialize = false)
    private String CustomePic="";

    @Expose
    private String FranchiseCode;
    @Expose
    private String AgentId;
    /**
     * getClient in the Dao filters rows on this value.
     */
    @Expose
    private String SoftwareCode;

    @Expose
    private String ParentsDetail;

    @Expose(deserialize = false,serialize = false)
    private String folderPath;

    /**
     * Local flag, 0 by default, that getClientsForUpload and getUploadedClients match together
     * with serverUserId.
     */
    @Expose(deserialize = false,serialize = false)
    private int isFingerUploaded=0;

    public int getUserId() {
        return UserId;
    }

    public int getIsFingerUploaded() {
        return isFingerUploaded;
    }

    public void setIsFingerUploaded(int isFingerUploaded) {
        this.isFingerUploaded = isFingerUploaded;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getServerUserId() {
        return serverUserId;
    }

    public void setServerUserId(int serverUserId) {
        this.serverUserId = serverUserId;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }



    public String getParentsDetail() {
        return ParentsDetail;
    }

    public void setParentsDetail(String parentsDetail) {
        ParentsDetail = parentsDetail;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getMobile2() {
        return Mobile2;
    }

    public void setMobile2(String mobile2) {
        Mobile2 = mobile2;
    }

    public String getCustomePic() {
        return CustomePic;
    }

    public void setCustomePic(String customePic) {
        CustomePic = customePic;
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

    public String getSoftwareCode() {
        return SoftwareCode;
    }

    public void setSoftwareCode(String softwareCode) {
        SoftwareCode = softwareCode;
    }

    /**
     * Leaves out serverUserId, ParentsDetail, folderPath and isFingerUploaded.
     */
    @Override
    public String toString() {
        return "ClientDetails{" +
                ", UserId=" + UserId +
                ", Name='" + Name + '\'' +
                ", DOB='" + DOB + '\'' +
                ", Gender='" + Gender + '\'' +
                ", EmailId='" + EmailId + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", Address='" + Address + '\'' +
                ", City='" + City + '\'' +
                ", Country='" + Country + '\'' +
                ", Mobile2='" + Mobile2 + '\'' +
                ", CustomePic='" + CustomePic + '\'' +
                ", FranchiseCode='" + FranchiseCode + '\'' +
                ", AgentId='" + AgentId + '\'' +
                ", SoftwareCode='" + SoftwareCode + '\'' +
                '}';
    }
}
