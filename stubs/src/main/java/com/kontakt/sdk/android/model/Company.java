// Stand-in for the Kontakt SDK's Company model (that SDK is not served): a manager's company.
package com.kontakt.sdk.android.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.core.util.HashCodeBuilder;
import com.kontakt.sdk.core.util.JSONUtils;

import java.util.UUID;

import org.json.JSONObject;

public class Company implements Parcelable {

    private final UUID id;
    private final String name;

    public Company(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Reads "id" and "name". */
    public static Company from(JSONObject json) {
        return new Company(JSONUtils.getUUIDOrNull(json, "id"), JSONUtils.getStringOrEmpty(json, "name"));
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Company)) {
            return false;
        }
        Company that = (Company) o;
        return (id == null ? that.id == null : id.equals(that.id)) && (name == null ? that.name == null : name.equals(that.name));
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.init().append(id).append(name).build();
    }

    public static final Creator<Company> CREATOR = new Creator<Company>() {
        @Override
        public Company createFromParcel(Parcel in) {
            Bundle bundle = in.readBundle(getClass().getClassLoader());
            return new Company((UUID) bundle.getSerializable("id"), bundle.getString("name"));
        }

        @Override
        public Company[] newArray(int size) {
            return new Company[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle(getClass().getClassLoader());
        bundle.putSerializable("id", id);
        bundle.putString("name", name);
        dest.writeBundle(bundle);
    }
}
