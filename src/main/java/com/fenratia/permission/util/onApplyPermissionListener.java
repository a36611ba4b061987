package com.fenratia.permission.util;

public interface onApplyPermissionListener {
}
