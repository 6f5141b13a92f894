package com.elrezo.qianfan.pkg.model;

/**
 * An entry of a theme content list; the same record as ZhuTiContentsModel.
 */
public class ZhuTiContentListModel extends ZhuTiContentsModel {
}
