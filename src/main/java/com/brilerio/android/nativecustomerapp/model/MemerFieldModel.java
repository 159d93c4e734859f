/*
 * Holds seven String values for a member: company, project and sub-project names, member name and
 * code, and two independent unit codes, Unit_Code and Unit_Code2, each with a plain getter and
 * setter; unset fields read back as null.
 */
package com.brilerio.android.nativecustomerapp.model;

public class MemerFieldModel {
    private String Name_of_Company;

    private String Project_Name;

    private String Sub_Project;

    private String Member_Name;

    private String Member_Code;

    private String Unit_Code;

    /**
     * Unit_Code2 is used here before its declaration further down, which Java allows inside
     * methods; it is set and read independently of Unit_Code.
     */
    public String getUnit_Code2() {
        return Unit_Code2;
    }

    public void setUnit_Code2(String unit_Code2) {
        Unit_Code2 = unit_Code2;
    }

    private String Unit_Code2;

    public String getName_of_Company ()
    {
        return Name_of_Company;
    }

    public void setName_of_Company (String Name_of_Company)
    {
        this.Name_of_Company = Name_of_Company;
    }

    public String getProject_Name ()
    {
        return Project_Name;
    }

    public void setProject_Name (String Project_Name)
    {
        this.Project_Name = Project_Name;
    }

    public String getSub_Project ()
    {
        return Sub_Project;
    }

    public void setSub_Project (String Sub_Project)
    {
        this.Sub_Project = Sub_Project;
    }

    public String getMember_Name ()
    {
        return Member_Name;
    }

    public void setMember_Name (String Member_Name)
    {
        this.Member_Name = Member_Name;
    }

    public String getMember_Code ()
    {
        return Member_Code;
    }

    public void setMember_Code (String Member_Code)
    {
        this.Member_Code = Member_Code;
    }

    public String getUnit_Code ()
    {
        return Unit_Code;
    }

    public void setUnit_Code (String Unit_Code)
    {
        this.Unit_Code = Unit_Code;
    }

}
