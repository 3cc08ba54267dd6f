/*
 * Declares no fields and does not extend ApiResponse, so decoding drops code, message and every
 * other key.
 */
package com.pelrazo.data.model.api.response;

public class EmptyResponse {
}
