/*
 * Jackson binds each form-field JSON object to this class. The five named keys go to their fields
 * through the @JsonProperty accessors, and every other key lands in additionalProperties. On
 * serialisation the five keys are written in the listed order with null ones left out, followed by
 * the collected extras as top-level keys.
 */
package com.brilerio.android.nativecustomerapp.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * One field of a form description. Any of the three names may be absent, in which case its
 * getter returns null. The id has the form "field" followed by the field's number, e.g.
 * "field31228".
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "showfieldname",
        "fieldName",
        "label",
        "type",
        "id"
})
public class Field {

    // Each annotation name must match its JSON key exactly, case included: "fieldName" is camel
    // case, but "showfieldname" is all lower case.
    @JsonProperty("showfieldname")
    private String showfieldname;
    @JsonProperty("fieldName")
    private String fieldName;
    @JsonProperty("label")
    private String label;
    @JsonProperty("type")
    private String type;
    @JsonProperty("id")
    private String id;
    // Collects every JSON key not named above, so unknown keys do not make deserialisation fail.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("showfieldname")
    public String getShowfieldname() {
        return showfieldname;
    }

    @JsonProperty("showfieldname")
    public void setShowfieldname(String showfieldname) {
        this.showfieldname = showfieldname;
    }

    @JsonProperty("fieldName")
    public String getFieldName() {
        return fieldName;
    }

    @JsonProperty("fieldName")
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    @JsonProperty("label")
    public String getLabel() {
        return label;
    }

    @JsonProperty("label")
    public void setLabel(String label) {
        this.label = label;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    // Returns the live map rather than a copy, so changes made through it alter what is
    // serialised.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A key that appears twice keeps its last value, because HashMap.put replaces the earlier one.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
