-- 代码生成器读取的系统表及示例数据(config.xml中的订单表)
SET NAMES utf8mb4;

DROP TABLE IF EXISTS sys_tables;
CREATE TABLE sys_tables (
	tbl_tableName VARCHAR(64) NOT NULL,
	tbl_tableZhName VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS sys_columns;
CREATE TABLE sys_columns (
	id INT PRIMARY KEY,
	tbl_belongTable VARCHAR(64) NOT NULL,
	tbl_columnName VARCHAR(64) NOT NULL,
	tbl_columnZhName VARCHAR(64),
	tbl_columnEnName VARCHAR(64),
	tbl_dataType VARCHAR(32),
	tbl_defaultValue VARCHAR(64),
	tbl_length INT
) DEFAULT CHARSET=utf8mb4;

-- id与sys_columns中对应字段的id相同
DROP TABLE IF EXISTS sys_columnconfig;
CREATE TABLE sys_columnconfig (
	id INT PRIMARY KEY,
	tbl_belongtable VARCHAR(64) NOT NULL,
	tbl_isview INT,
	tbl_isedit INT,
	tbl_formorder INT,
	tbl_inputtype INT,
	tbl_notnull INT,
	tbl_listorder INT,
	tbl_isquery INT,
	tbl_isinlist INT
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS sys_catalog;
CREATE TABLE sys_catalog (
	id INT PRIMARY KEY,
	tbl_name VARCHAR(64),
	tbl_alias VARCHAR(64),
	tbl_bianma VARCHAR(64),
	tbl_path VARCHAR(255),
	tbl_parentId INT,
	tbl_orderNum INT,
	comm_status INT,
	tbl_systemteam VARCHAR(32)
) DEFAULT CHARSET=utf8mb4;

INSERT INTO sys_tables VALUES
	('t_order', '订单表'),
	('t_order_item', '订单明细表'),
	('t_order_invoice', '订单发票表');

INSERT INTO sys_columns VALUES
	(1, 't_order', 'id', '编号', 'id', 'bigint', NULL, 20),
	(2, 't_order', 'tbl_order_no', '订单号', 'order no', 'VARCHAR', NULL, 32),
	(3, 't_order', 'tbl_amount', '金额', 'amount', 'double', '0', NULL),
	(4, 't_order', 'tbl_create_time', '下单时间', 'create time', 'datetime', NULL, NULL),
	(5, 't_order', 'comm_status', '状态', 'status', 'int', '0', 11),
	(11, 't_order_item', 'id', '编号', 'id', 'bigint', NULL, 20),
	(12, 't_order_item', 'tbl_order_id', '订单', 'order', 'bigint', NULL, 20),
	(13, 't_order_item', 'tbl_product_name', '商品名称', 'product name', 'varchar', NULL, 64),
	(14, 't_order_item', 'tbl_quantity', '数量', 'quantity', 'int', '1', 11),
	(21, 't_order_invoice', 'id', '编号', 'id', 'bigint', NULL, 20),
	(22, 't_order_invoice', 'tbl_order_id', '订单', 'order', 'bigint', NULL, 20),
	(23, 't_order_invoice', 'tbl_title', '发票抬头', 'title', 'varchar', NULL, 128);

INSERT INTO sys_columnconfig VALUES
	(2, 't_order', 1, 1, 1, 1, 1, 2, 1, 1),
	(3, 't_order', 1, 1, 3, 1, 0, 1, 0, 1),
	(4, 't_order', 1, 0, 2, 3, 0, 3, 0, 1),
	(12, 't_order_item', 0, 0, 1, 1, 1, 1, 0, 0),
	(13, 't_order_item', 1, 1, 2, 1, 1, 2, 1, 1),
	(14, 't_order_item', 1, 1, 3, 1, 1, 3, 0, 1),
	(22, 't_order_invoice', 0, 0, 1, 1, 1, 1, 0, 0),
	(23, 't_order_invoice', 1, 1, 2, 1, 1, 2, 0, 1);

-- 导航：290为业务模块根节点，新模块登记在其下
INSERT INTO sys_catalog VALUES
	(290, '业务模块', 'yewumokuai', NULL, NULL, 0, 1, 0, 'bus'),
	(291, '客户', 'kehu', NULL, 'views/customer/list.action', 290, 1, 0, 'bus');
