/*
 * Represents an immutable manager account: ids for the manager and supervisor, names, company,
 * email, unique id, beacon count and role. A Manager is built by constructor, Builder, JSON
 * parsing (of a single object or an array), or from a Parcel. Equality and the cached hash use
 * first name, last name, email and role only, so the set returned by the array parser collapses
 * entries that agree on those four. Ordering through compareTo uses the unique id instead, placing
 * a null id before a non-null one. Parcel transfer writes all fields to a Bundle keyed by name,
 * nesting the company as a Parcelable.
 */
package com.kontakt.sdk.android.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.core.util.HashCodeBuilder;
import com.kontakt.sdk.core.util.JSONUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Manager implements Parcelable, Comparable<Manager>, com.kontakt.sdk.core.interfaces.model.Manager<Company> {

    private final UUID id;
    private final UUID supervisorId;
    private final String firstName;
    private final String lastName;
    private final Company company;
    private final String email;
    private final String uniqueId;
    private final int beaconsCount;
    private final Role role;
    /**
     * Cached from firstName, lastName, email and role, the same four values that equals compares.
     */
    private final int hashCode;

    public Manager(UUID id, UUID supervisorId, String firstName, String lastName, Company company, String email, String uniqueId, int beaconsCount, Role role) {
        this.id = id;
        this.supervisorId = supervisorId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.company = company;
        this.email = email;
        this.uniqueId = uniqueId;
        this.beaconsCount = beaconsCount;
        this.role = role;
        this.hashCode = HashCodeBuilder.init()
                .append(firstName)
                .append(lastName)
                .append(email)
                .append(role)
                .build();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o == null || !(o instanceof Manager)) {
            return false;
        }

        Manager temp = (Manager) o;

        // All four must match. Id, supervisor, company, unique id and beacon count are ignored, so
        // two records with different ids but the same names, email and role are equal.
        return !(!temp.firstName.equals(firstName)
                || !temp.lastName.equals(lastName)
                || !temp.email.equals(email)
                || !temp.role.equals(role));
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    @Override
    public UUID getId() {
        return id;
    }

    public UUID getSupervisorId() {
        return supervisorId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Company getCompany() {
        return company;
    }

    public String getEmail() {
        return email;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getBeaconsCount() {
        return beaconsCount;
    }

    public Role getRole() {
        return role;
    }

    public static final Creator<Manager> CREATOR = new Creator<Manager>() {
        @Override
        public Manager createFromParcel(Parcel in) {
            Bundle b = in.readBundle(this.getClass().getClassLoader());

            UUID id = (UUID) b.getSerializable("id");
            UUID supervisorId = (UUID) b.getSerializable("supervisorId");
            String firstName = b.getString("firstName");
            String lastName = b.getString("lastName");
            Company company = b.getParcelable("company");
            String email = b.getString("email");
            String uniqueId = b.getString("uniqueId");
            int beaconsCount = b.getInt("beaconsCount");
            Role role = (Role) b.getSerializable("role");

            return new Manager(id, supervisorId, firstName, lastName, company, email, uniqueId, beaconsCount, role);
        }

        @Override
        public Manager[] newArray(int size) {
            return new Manager[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of puts differs from the order CREATOR reads, which does no harm because
        // values are looked up by key.
        Bundle b = new Bundle(getClass().getClassLoader());
        b.putSerializable("id", id);
        b.putSerializable("supervisorId", supervisorId);
        b.putString("firstName", firstName);
        b.putString("lastName", lastName);
        b.putParcelable("company", company);
        b.putString("email", email);
        b.putString("uniqueId", uniqueId);
        b.putSerializable("role", role);
        b.putInt("beaconsCount", beaconsCount);
        dest.writeBundle(b);
    }

    @Override
    public int compareTo(Manager another) {
        // A null argument, or one without a unique id, makes this instance greater even when this
        // unique id is null too. For example, two managers with null unique ids each compare as 1
        // to the other.
        if (another == null || another.uniqueId == null) {
            return 1;
        }
        if (uniqueId == null) {
            return -1;
        }
        // Plain String ordering, so "A10" sorts before "A9".
        return this.uniqueId.compareTo(another.uniqueId);
    }

    /**
     * JSONException is rethrown as IllegalArgumentException. A missing "company" or "role" key
     * leaves that field null. A present role string goes through Role.valueOf, and a missing
     * beaconsCount becomes 0.
     */
    public static Manager from(JSONObject json) {
        try {
            UUID id = JSONUtils.getUUIDOrNull(json, "id");
            UUID supervisorId = JSONUtils.getUUIDOrNull(json, "supervisorId");
            String firstName = JSONUtils.getStringOrEmpty(json, "firstName");
            String lastName = JSONUtils.getStringOrEmpty(json, "lastName");
            Company company = JSONUtils.hasJSONKey(json, "company") ? Company.from(json.getJSONObject("company")) : null;
            String email = JSONUtils.getStringOrEmpty(json, "email");
            int beaconsCount = JSONUtils.getInt(json, "beaconsCount", 0);
            String uniqueId = JSONUtils.getStringOrEmpty(json, "uniqueId");
            Role role = JSONUtils.hasJSONKey(json, "role") ? Role.valueOf(JSONUtils.getString(json, "role", null)) : null;

            return new Manager(id, supervisorId, firstName, lastName, company, email, uniqueId, beaconsCount, role);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Parses each element in index order into a HashSet. For example, two objects with the same
     * names, email and role but different ids yield one Manager, the first one added, because
     * HashSet.add keeps the existing element. Any element that is not a JSON object aborts the
     * whole parse with IllegalArgumentException.
     */
    public static Set<Manager> from(JSONArray jsonArray) {
        Set<Manager> managerSet = new HashSet<>();

        for (int i = 0, len = jsonArray.length(); i < len; ++i) {
            try {
                managerSet.add(Manager.from(jsonArray.getJSONObject(i)));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        return managerSet;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private UUID id;
        private UUID supervisorId;
        private String firstName;
        private String lastName;
        private Company company;
        private String email;
        private String uniqueId;
        private int beaconsCount;
        private Role role;

        private Builder() {
        }

        public Builder setId(UUID id) {
            this.id = id;
            return this;
        }

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder setCompany(Company company) {
            this.company = company;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder setRole(Role role) {
            this.role = role;
            return this;
        }

        public Builder setSupervisorId(UUID supervisorId) {
            this.supervisorId = supervisorId;
            return this;
        }

        public Builder setBeaconsCount(int beaconsCount) {
            this.beaconsCount = beaconsCount;
            return this;
        }

        /**
         * No checks are done; unset fields go through as null, or 0 for the beacon count.
         */
        public Manager build() {
            return new Manager(id, supervisorId, firstName, lastName, company, email, uniqueId, beaconsCount, role);
        }
    }
}
