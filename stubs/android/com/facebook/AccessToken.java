// Stand-in for the Facebook SDK (sign-in service, not rebuilt here): the token of a signed-in
// account, holding the profile the me-request answers.
package com.facebook;

import java.util.UUID;

public class AccessToken {

    final String token = UUID.randomUUID().toString();
    final String firstName;
    final String lastName;
    final String email;

    public AccessToken(String firstName, String lastName, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }
}
