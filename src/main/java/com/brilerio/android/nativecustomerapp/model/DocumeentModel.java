/*
 * Holds seven String values for one document entry, such as receipt and installment ids, a report
 * id, a form id and a file name, with a getter and setter each and no logic; any field not set
 * reads back as null.
 */
package com.brilerio.android.nativecustomerapp.model;

public class DocumeentModel {
    private String Receipt_ID;
    private String Installment_ID;
    private String Document;
    private String Column2;
    private String form_id;
    private String reportid;
    private String filename;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getReportid() {
        return reportid;
    }

    public void setReportid(String reportid) {
        this.reportid = reportid;
    }

    public String getForm_id() {
        return form_id;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public String getDocument() {
        return Document;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment reaches the field
     * without this.
     */
    public void setDocument(String document) {
        Document = document;
    }

    public String getColumn2() {
        return Column2;
    }

    public void setColumn2(String column2) {
        Column2 = column2;
    }

    public String getInstallment_ID() {
        return Installment_ID;
    }

    public void setInstallment_ID(String installment_ID) {
        Installment_ID = installment_ID;
    }

    public String getReceipt_ID() {
        return Receipt_ID;
    }

    public void setReceipt_ID(String receipt_ID) {
        Receipt_ID = receipt_ID;
    }
}
