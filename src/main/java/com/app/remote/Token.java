package com.app.remote;

/** A marker object; {@link Tokens} holds the shared one. */
final class Token {
}
