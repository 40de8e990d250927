/*
 * Implementations supply the choices a field offers, each a value with its display name.
 */
package com.sysavio.cms.portal.ui.title.server.specification;

import com.sysavio.cms.portal.ui.title.client.model.specification.option.UIValueOption;

import java.util.List;

/**
 * Generates the value options of a field.
 */
public interface IUIValueOptionProvider {

    List<UIValueOption> getOptions();
}
