/*
 * Maps a JSON object with the keys watermark, onclick and id to Java fields through Jackson, and
 * keeps any other keys instead of rejecting them.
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
 * When writing, null properties are omitted and the rest come out in the listed order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "watermark",
        "onclick",
        "id"
})
public class Dffbutton {

    @JsonProperty("watermark")
    private String watermark;
    @JsonProperty("onclick")
    private String onclick;
    @JsonProperty("id")
    private String id;
    // Receives every key Jackson cannot match to a named property through setAdditionalProperty,
    // and the any-getter writes them back out, so unknown keys survive a read and a write.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("watermark")
    public String getWatermark() {
        return watermark;
    }

    @JsonProperty("watermark")
    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    @JsonProperty("onclick")
    public String getOnclick() {
        return onclick;
    }

    @JsonProperty("onclick")
    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated key replaces the earlier value, as with any HashMap put.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
