// Stand-in for the Kontakt SDK's Role enum (that SDK is not served): a manager's role.
package com.kontakt.sdk.android.model;

public enum Role {
    SUPERUSER, ADMIN, OPERATOR
}
