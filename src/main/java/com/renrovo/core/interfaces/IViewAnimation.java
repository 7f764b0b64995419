package com.renrovo.core.interfaces;

/**
 * How a view enters or leaves its location.
 */
public interface IViewAnimation
{
}
