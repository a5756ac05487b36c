/*
 * Carries a user's account status as plain properties: several long counters or times, a login
 * flag, a code and a description. Nothing here checks or relates the values. Every field starts at
 * zero, false or null, and each getter returns what its setter last stored.
 */
package com.cyteto.unitracc.user.beans;

public class UserStatus {
    /**
     * These are stored as plain longs; this class fixes no unit or epoch for them, so callers must
     * agree on one.
     */
    private long _registered;
    private long _activated;
    private long _attempts;
    private long _lastLogin;
    /**
     * No method here compares disabledTill or expires with the current time, so storing a value
     * does not by itself disable or expire anything.
     */
    private long _disabledTill;
    private long _expires;
    private String _description;
    private long _duration;
    private boolean _isLogedIn;
    private String _code;

    public UserStatus() {
    }
    public String getCode() {
        return _code;
    }
    /**
     * Because the getter is getIsLogedIn and the setter setIsLogedIn, bean property access sees a
     * property named isLogedIn.
     */
    public boolean getIsLogedIn() {
        return _isLogedIn;
    }
    public long getExpires() {
        return _expires;
    }
    public String getDescription() {
        return _description;
    }
    public long getDuration() {
        return _duration;
    }
    public long getRegistered() {
        return _registered;
    }
    public long getActivated() {
        return _activated;
    }
    public long getAttempts() {
        return _attempts;
    }
    public long getLastLogin() {
        return _lastLogin;
    }
    public long getDisabledTill() {
        return _disabledTill;
    }
    public void setCode(String code) {
        this._code = code;
    }
    public void setIsLogedIn(boolean isLogedIn) {
        this._isLogedIn = isLogedIn;
    }
    public void setExpires(long expires) {
        this._expires = expires;
    }
    public void setDescription(String description) {
        this._description = description;
    }
    public void setDuration(long duration) {
        this._duration = duration;
    }
    public void setRegistered(long registered) {
        this._registered = registered;
    }
    public void setActivated(long activated) {
        this._activated = activated;
    }
    public void setAttempts(long attempts) {
        this._attempts = attempts;
    }
    public void setLastLogin(long lastLogin) {
        this._lastLogin = lastLogin;
    }
    public void setDisabledTill(long disabledTill) {
        this._disabledTill = disabledTill;
    }
}
