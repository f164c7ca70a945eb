package jedi.v7.ConfigSev.comm;

/**
 * 此接口是个标志接口.
 */
public interface ConfigNodeInterface {

}
