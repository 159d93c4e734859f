/*
 * Describes a form as read from JSON with Jackson: its title, method, ids, encoding type, save
 * value and a list of Field entries. Hyphenated JSON keys are mapped to camelCase Java names by
 * @JsonProperty, for example "data-title" to dataTitle and "form-save" to formSave. Keys not named
 * here are kept in additionalProperties rather than rejected.
 */
package com.brilerio.android.nativecustomerapp.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Null properties are left out when writing, and the named ones are written in this order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "enctype",
        "data-title",
        "form-method",
        "form-id",
        "id",
        "form-save",
        "fields"
})
public class Json {

    @JsonProperty("enctype")
    private String enctype;
    @JsonProperty("data-title")
    private String dataTitle;
    @JsonProperty("form-method")
    private String formMethod;
    @JsonProperty("form-id")
    private String formId;
    @JsonProperty("id")
    private String id;
    @JsonProperty("form-save")
    private String formSave;
    // Starts as null, so a form read without a "fields" key returns null from getFields rather
    // than an empty list, and NON_NULL then omits the key on writing.
    @JsonProperty("fields")
    private List<Field> fields = null;
    // Filled by setAdditionalProperty for each unmatched key and emitted again by
    // getAdditionalProperties; a repeated key keeps only its last value.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("enctype")
    public String getEnctype() {
        return enctype;
    }

    @JsonProperty("enctype")
    public void setEnctype(String enctype) {
        this.enctype = enctype;
    }

    @JsonProperty("data-title")
    public String getDataTitle() {
        return dataTitle;
    }

    @JsonProperty("data-title")
    public void setDataTitle(String dataTitle) {
        this.dataTitle = dataTitle;
    }

    @JsonProperty("form-method")
    public String getFormMethod() {
        return formMethod;
    }

    @JsonProperty("form-method")
    public void setFormMethod(String formMethod) {
        this.formMethod = formMethod;
    }

    @JsonProperty("form-id")
    public String getFormId() {
        return formId;
    }

    @JsonProperty("form-id")
    public void setFormId(String formId) {
        this.formId = formId;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("form-save")
    public String getFormSave() {
        return formSave;
    }

    @JsonProperty("form-save")
    public void setFormSave(String formSave) {
        this.formSave = formSave;
    }

    @JsonProperty("fields")
    public List<Field> getFields() {
        return fields;
    }

    // The given list is stored as it is, not copied.
    @JsonProperty("fields")
    public void setFields(List<Field> fields) {
        this.fields = fields;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
