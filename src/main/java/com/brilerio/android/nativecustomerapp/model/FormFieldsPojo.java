/*
 * Top-level object that Jackson builds from the form description response. The "json" key maps to
 * a Json object, and any other top-level key is kept in additionalProperties instead of causing an
 * error. Serialising writes "json" first when it is non-null, then the extras.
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
 * Response of the form description call. The form itself sits under the "json" key; getJson is
 * null when that key is missing.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "json"
})
public class FormFieldsPojo {

    @JsonProperty("json")
    private Json json;
    // Collects every JSON key not named above, so unknown keys do not make deserialisation fail.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("json")
    public Json getJson() {
        return json;
    }

    @JsonProperty("json")
    public void setJson(Json json) {
        this.json = json;
    }

    // Jackson writes these entries back as top-level keys. The returned map is the live one, not a
    // copy.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called once for each unknown key; a repeated key keeps its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
