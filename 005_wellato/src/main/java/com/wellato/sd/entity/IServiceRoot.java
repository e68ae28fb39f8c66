package com.wellato.sd.entity;

/**
 * The root of a tree of services of type T.
 */
public interface IServiceRoot<T extends IService> {
}
