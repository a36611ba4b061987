package com.fenratia.drouter.core.template;

public interface IRouteGroup {
}
